/*
 * Zero-argument Kotlin function that runs ElementInfoDialogKt.navigateAndDismiss with a captured
 * dismiss callback and navigator.
 */
package com.solvoro.trainer.ui.workout.elements;

import com.solvoro.trainer.ui.main.IWorkoutNavigator;

import kotlin.jvm.functions.Function0;

public final class ElementInfoDialogKtExternalSyntheticLambda65 implements Function0 {
    public final Function0 onDismiss;
    public final IWorkoutNavigator navigator;

    public ElementInfoDialogKtExternalSyntheticLambda65(Function0 onDismiss, IWorkoutNavigator navigator) {
        this.onDismiss = onDismiss;
        this.navigator = navigator;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Arguments keep the constructor's order, onDismiss before navigator; nothing is read from
        // the caller.
        return ElementInfoDialogKt.navigateAndDismiss(this.onDismiss, this.navigator);
    }
}

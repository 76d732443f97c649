/*
 * Zero-argument Kotlin function that calls ElementInfoDialogKt.resetState on a captured
 * MutableState and returns its result.
 */
package com.solvoro.trainer.ui.workout.elements;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ElementInfoDialogKtExternalSyntheticLambda56 implements Function0 {
    public final MutableState state;

    public ElementInfoDialogKtExternalSyntheticLambda56(MutableState state) {
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The same state object is used on every invocation.
        return ElementInfoDialogKt.resetState(this.state);
    }
}

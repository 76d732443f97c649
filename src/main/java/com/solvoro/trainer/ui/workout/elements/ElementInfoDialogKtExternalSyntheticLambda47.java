/*
 * Binds an element, its navigator, a dismiss callback and a changed value, then forwards them with
 * the Composer and flags of each invocation to ElementInfoDialogKt.ElementPlan.
 */
package com.solvoro.trainer.ui.workout.elements;

import androidx.compose.runtime.Composer;

import com.solvoro.trainer.model.workout.entities.ElementInfo;
import com.solvoro.trainer.ui.main.IWorkoutNavigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ElementInfoDialogKtExternalSyntheticLambda47 implements Function2 {
    public final ElementInfo info;
    public final IWorkoutNavigator navigator;
    public final Function0 onDismiss;
    /**
     * The stored changed value is passed before the per-call composer and flags, so the two
     * integers are separate inputs.
     */
    public final int changed;

    public ElementInfoDialogKtExternalSyntheticLambda47(ElementInfo info, IWorkoutNavigator navigator,
            Function0 onDismiss, int changed) {
        this.info = info;
        this.navigator = navigator;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        return ElementInfoDialogKt.ElementPlan(this.info, this.navigator, this.onDismiss, this.changed, (Composer) composer, (Integer) flags);
    }
}

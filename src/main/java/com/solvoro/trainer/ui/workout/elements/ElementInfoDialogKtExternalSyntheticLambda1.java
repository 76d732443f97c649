/*
 * Wraps a call to ElementInfoDialogKt.ElementDependencies as a two-argument Kotlin function,
 * holding the dependencies, click handler and changed value until a Composer and flags arrive.
 */
package com.solvoro.trainer.ui.workout.elements;

import androidx.compose.runtime.Composer;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ElementInfoDialogKtExternalSyntheticLambda1 implements Function2 {
    public final Set dependencies;
    public final Function1 onClick;
    public final int changed;

    public ElementInfoDialogKtExternalSyntheticLambda1(Set set, Function1 function1, int changed) {
        this.dependencies = set;
        this.onClick = function1;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // Arguments are cast to Composer and Integer; any other runtime type throws
        // ClassCastException.
        return ElementInfoDialogKt.ElementDependencies(this.dependencies, this.onClick, this.changed, (Composer) composer, (Integer) flags);
    }
}

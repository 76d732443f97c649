/*
 * Holds a Requirements value and, when invoked with a BoxScope, Composer and flags, passes all
 * four to ElementInfoDialogKt.GeneralInfo as a three-argument Kotlin function.
 */
package com.solvoro.trainer.ui.workout.elements;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import com.solvoro.trainer.model.workout.entities.Requirements;

import kotlin.jvm.functions.Function3;

public final class ElementInfoDialogKtExternalSyntheticLambda10 implements Function3 {
    public final Requirements requirements;

    public ElementInfoDialogKtExternalSyntheticLambda10(Requirements requirements) {
        this.requirements = requirements;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scope, Object composer, Object flags) {
        // Only the requirements are captured; scope, composer and flags come from each call.
        return ElementInfoDialogKt.GeneralInfo(this.requirements, (BoxScope) scope, (Composer) composer, (Integer) flags);
    }
}

/*
 * Captures a TaskInfo and, given a Composer and flags, forwards them to
 * ElementInfoDialogKt.taskInfoContent, returning its result as the function's value.
 */
package com.solvoro.trainer.ui.workout.elements;

import androidx.compose.runtime.Composer;

import com.solvoro.trainer.model.workout.entities.TaskInfo;

import kotlin.jvm.functions.Function2;

public final class ElementInfoDialogKtExternalSyntheticLambda38 implements Function2 {
    public final TaskInfo info;

    public ElementInfoDialogKtExternalSyntheticLambda38(TaskInfo info) {
        this.info = info;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // No changed value is captured here; flags come from the caller.
        return ElementInfoDialogKt.taskInfoContent(this.info, (Composer) composer, (Integer) flags);
    }
}

/*
 * Adapts ElementInfoDialogKt.removeTask to a one-argument Kotlin function: the SnapshotStateList
 * is captured once and each call supplies a task.
 */
package com.solvoro.trainer.ui.workout.elements;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.solvoro.trainer.model.workout.entities.ElementTask;

import kotlin.jvm.functions.Function1;

public final class ElementInfoDialogKtExternalSyntheticLambda29 implements Function1 {
    public final SnapshotStateList tasks;

    public ElementInfoDialogKtExternalSyntheticLambda29(SnapshotStateList snapshotStateList) {
        this.tasks = snapshotStateList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object task) {
        // The argument must be an ElementTask, or the cast throws ClassCastException.
        return ElementInfoDialogKt.removeTask(this.tasks, (ElementTask) task);
    }
}

/*
 * Applies task-list edits to a superset being edited and writes each result back into a shared
 * MutableState, so observers of modifiedCopy see the new task. Each handler reads
 * modifiedCopy.value, passes it to a helper that returns the changed task, and stores that return
 * value. Add and copy first count the superset's non-rest items against AppState.elementsLimit; at
 * or over the limit they set limitReached and leave the copy alone.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Superset

class SupersetContentEditDialogIntermediateListener internal constructor(
    private val modifiedCopy: MutableState<ElementTask>,
    private val limitReached: MutableState<Boolean>,
) : TasksEditListener {

    override fun onElementChanged(position: Int, task: ElementTask) {
        modifiedCopy.value = updateSupersetSubTask(modifiedCopy.value, position, task)
    }

    override fun onAddListener(position: Int, task: ElementTask) {
        val element = modifiedCopy.value.element
        // Adding is skipped without any signal when the edited element is not a Superset.
        if (element !is Superset) return
        val workouts = element.content.items.filter {
            it.element.type != ElementType.Rest
        }
        // Example: with a limit of 4 and items workout, rest, workout, workout, workout, the count
        // is 4, so the limit flag is raised and nothing is added.
        if (workouts.size >= AppState.elementsLimit(modifiedCopy.value.element.type)) {
            limitReached.value = true
            return
        }
        modifiedCopy.value = addSubTask(modifiedCopy.value, position, task)
    }

    override fun onCopyListener(position: Int) {
        val element = modifiedCopy.value.element
        if (element !is Superset) return
        val workouts = element.content.items.filter {
            it.element.type != ElementType.Rest
        }
        if (workouts.size >= AppState.elementsLimit(modifiedCopy.value.element.type)) {
            limitReached.value = true
            return
        }
        modifiedCopy.value =
            addSubTask(modifiedCopy.value, position, modifiedCopy.value.stages[position].copy())
    }

    override fun onDeleteListener(position: Int) {
        modifiedCopy.value = deleteSubTask(modifiedCopy.value, position)
    }

    override fun onSwapListener(first: Int, second: Int) {
        modifiedCopy.value = swapSubTask(modifiedCopy.value, first, second)
    }
}

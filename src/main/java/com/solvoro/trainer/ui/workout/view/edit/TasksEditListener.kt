/*
 * Declares the callbacks through which an editor reports changes to a list of tasks, each change
 * addressed by an index or a pair of indices.
 */
package com.solvoro.trainer.ui.workout.view.edit

import com.solvoro.trainer.model.workout.entities.ElementTask

interface TasksEditListener {
    fun onElementChanged(position: Int, task: ElementTask)
    fun onAddListener(position: Int, task: ElementTask)
    fun onCopyListener(position: Int)
    fun onDeleteListener(position: Int)
    fun onSwapListener(first: Int, second: Int)
}

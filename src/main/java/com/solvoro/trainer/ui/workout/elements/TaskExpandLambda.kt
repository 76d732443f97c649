/*
 * Holds a task callback and one task, and when given an element, which may be null, forwards all
 * three to expandTask.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask

class TaskExpandLambda(private val function: (ElementTask?) -> Unit, private val task: ElementTask) : (ElementInfo?)
    -> Unit {
    override fun invoke(info: ElementInfo?) {
        expandTask(function, task, info)
    }
}

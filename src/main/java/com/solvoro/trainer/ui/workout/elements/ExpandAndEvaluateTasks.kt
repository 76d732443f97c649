/*
 * Expands and evaluates tasks through WorkoutContent. It builds a new default TaskContext and
 * ResultsProvider on every call instead of accepting them from the caller.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.TaskContext
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.ui.workout.run.ResultsProvider

internal suspend fun expandAndEvaluateTasks(tasks: List<ElementTask>): List<ElementTask> {
        return WorkoutContent.Companion.expandAndEvaluate(tasks, TaskContext(), ResultsProvider())
    }

/*
 * Exercise task list whose operations return new instances: evaluate passes items and the results
 * provider to WorkoutContent.evaluate, and withoutRests keeps only non-Rest elements.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.workout.requirements.IResultsProvider

class ExerciseTasks(
    override val items: List<ElementTask> = emptyList(),
) : TaskedContent() {

    fun evaluate(resultsProvider: IResultsProvider) =
        ExerciseTasks(WorkoutContent.evaluate(items, resultsProvider))

    fun withoutRests() =
        ExerciseTasks(items.filter { it.element.type != ElementType.Rest })
}

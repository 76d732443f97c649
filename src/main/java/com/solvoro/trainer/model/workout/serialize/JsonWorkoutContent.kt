/*
 * Holds a workout's warm-up, main and cool-down task lists in JSON form under the keys warm_up,
 * main and cool_down, each empty by default. Instance convert maps it to WorkoutContent and the
 * companion convert maps it back, while tasks and setTasks read or replace one stage's list.
 */
package com.solvoro.trainer.model.workout.serialize

import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonWorkoutContent(
    @SerialName("warm_up")
    var warmUp: List<JsonElementTask> = emptyList(),
    var main: List<JsonElementTask> = emptyList(),
    @SerialName("cool_down")
    var coolDown: List<JsonElementTask> = emptyList()
) {
    /**
     * Maps each stage list element by element, keeping the order of the tasks.
     */
    fun convert(): WorkoutContent =
        WorkoutContent(
            warmUp = warmUp.map(JsonElementTask::convert),
            main = main.map(JsonElementTask::convert),
            coolDown = coolDown.map(JsonElementTask::convert)
        )
    fun tasks(part: WorkoutStage): List<JsonElementTask> =
        when (part) {
            WorkoutStage.WarmUp -> warmUp
            WorkoutStage.Main -> main
            WorkoutStage.CoolDown -> coolDown
            // Finished has no task list, so reading it returns an empty list instead of failing.
            WorkoutStage.Finished -> emptyList()
        }
    /**
     * Returns a new instance with one stage replaced and leaves the receiver unchanged.
     */
    fun setTasks(part: WorkoutStage, tasks: List<JsonElementTask>): JsonWorkoutContent =
        when (part) {
            WorkoutStage.WarmUp -> JsonWorkoutContent(warmUp = tasks, main = main, coolDown = coolDown)
            WorkoutStage.Main -> JsonWorkoutContent(warmUp = warmUp, main = tasks, coolDown = coolDown)
            WorkoutStage.CoolDown -> JsonWorkoutContent(warmUp = warmUp, main = main, coolDown = tasks)
            // Unlike tasks, writing to Finished throws, because there is no list to store into.
            WorkoutStage.Finished -> throw IllegalArgumentException("Finished stage is not supported")

        }

    companion object {
        /**
         * Builds the JSON form from domain content, passing false as the second argument for every
         * task in all three stages.
         */
        fun convert(content: WorkoutContent): JsonWorkoutContent =
            JsonWorkoutContent(
                warmUp = content.warmUp.map { JsonElementTask.convertOnlyNecessaryFields(it, false) },
                main = content.main.map { JsonElementTask.convertOnlyNecessaryFields(it, false) },
                coolDown = content.coolDown.map { JsonElementTask.convertOnlyNecessaryFields(it, false) }
            )
    }
}

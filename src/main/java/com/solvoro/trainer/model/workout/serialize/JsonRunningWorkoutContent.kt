/*
 * Maps a running workout's three task sections (warm-up, main and cool-down) between this
 * serializable form and RunningWorkoutContent. Each task is converted in its original order.
 * convert() builds the model, and the companion convert() builds the JSON form.
 */
package com.solvoro.trainer.model.workout.serialize

import com.solvoro.trainer.model.workout.workout.RunningWorkoutContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every section defaults to an empty list, so JSON missing warm_up, main or cool_down decodes with
 * that section empty.
 */
@Serializable
data class JsonRunningWorkoutContent(
    @SerialName("warm_up")
    val warmUp: List<JsonElementTask> = ArrayList(),
    val main: List<JsonElementTask> = ArrayList(),
    @SerialName("cool_down")
    val coolDown: List<JsonElementTask> = ArrayList()
) {
    fun convert(): RunningWorkoutContent {
        return RunningWorkoutContent(
            warmUp = warmUp.map { it.convert() }.toMutableList(),
            main = main.map { it.convert() }.toMutableList(),
            coolDown = coolDown.map { it.convert() }.toMutableList()
        )
    }

    companion object {
        /**
         * Each task is converted with the flag true, and each result goes into a new mutable list.
         */
        fun convert(tasks: RunningWorkoutContent): JsonRunningWorkoutContent {
            return JsonRunningWorkoutContent(
                warmUp = tasks.warmUp.map { JsonElementTask.convert(it, true) }.toMutableList(),
                main = tasks.main.map { JsonElementTask.convert(it, true) }.toMutableList(),
                coolDown = tasks.coolDown.map { JsonElementTask.convert(it, true) }.toMutableList()
            )
        }
    }
}

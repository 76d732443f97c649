/*
 * Serializable mirror of TaskState: the member convert() builds a TaskState from decoded fields,
 * and the companion convert() turns a TaskState back into this form for encoding.
 */
package com.solvoro.trainer.model.workout.serialize

import com.solvoro.trainer.model.workout.entities.TaskState
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.Values
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Defaults let JSON missing any field still decode, as a null date, an empty result and stage and
 * round zero.
 */
@Serializable
data class JsonTaskState(
    val date: Instant? = null,
    val result: Map<MeasurementType, Long> = mapOf(),
    val stage: Int = 0,
    val round: Int = 0
) {
    fun convert(): TaskState {
        // toMutableMap copies result, so the Values in the new TaskState does not share this
        // object's map.
        return TaskState(date, Values(result.toMutableMap()), stage, round)
    }

    companion object {
        fun convert(state: TaskState): JsonTaskState {
            return JsonTaskState(state.date, state.result.items, state.stage, state.round)
        }
    }
}

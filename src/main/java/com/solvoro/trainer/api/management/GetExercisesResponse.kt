/*
 * Serializable response listing training elements, each wrapped with a state code that marks
 * deleted entries.
 */
package com.solvoro.trainer.api.management

import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import kotlinx.serialization.Serializable

@Serializable
data class GetExercisesResponse(
    val exercises: List<AggregateDto<JsonTrainingElement>>
)

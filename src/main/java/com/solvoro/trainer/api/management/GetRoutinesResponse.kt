/*
 * Wraps routines, each an AggregateDto of JsonTrainingElement, for kotlinx.serialization; unlike
 * the posts and files responses, it carries no PagingInfo.
 */
package com.solvoro.trainer.api.management

import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import kotlinx.serialization.Serializable

@Serializable
data class GetRoutinesResponse(
    val routines: List<AggregateDto<JsonTrainingElement>>,
)

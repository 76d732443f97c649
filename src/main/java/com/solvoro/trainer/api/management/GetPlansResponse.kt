/*
 * Serializable response listing plans, each JsonPlan wrapped in an AggregateDto.
 */
package com.solvoro.trainer.api.management

import com.solvoro.trainer.model.workout.serialize.JsonPlan
import kotlinx.serialization.Serializable

@Serializable
data class GetPlansResponse(
    val plans: List<AggregateDto<JsonPlan>>
)

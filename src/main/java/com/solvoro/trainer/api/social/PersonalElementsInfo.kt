/*
 * Groups exercise, routine and workout element info into one serializable object.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.model.workout.serialize.JsonElementInfo
import kotlinx.serialization.Serializable

/**
 * A missing key decodes to an empty list, since each property has a default.
 */
@Serializable
data class PersonalElementsInfo(
    val exercises: List<JsonElementInfo> = listOf(),
    val routines: List<JsonElementInfo> = listOf(),
    val workouts: List<JsonElementInfo> = listOf(),
)

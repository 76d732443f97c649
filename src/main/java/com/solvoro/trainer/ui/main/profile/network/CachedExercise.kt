/*
 * Same shape as CachedElement: a JsonTrainingElement field named exercise, plus a Long ts.
 */
package com.solvoro.trainer.ui.main.profile.network

import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import kotlinx.serialization.Serializable

@Serializable
data class CachedExercise(
    val exercise: JsonTrainingElement,
    val ts: Long
)

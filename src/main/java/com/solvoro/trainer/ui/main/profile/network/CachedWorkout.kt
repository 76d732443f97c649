/*
 * Serializable record that pairs a JsonWorkout with a Long so both are stored as one value.
 */
package com.solvoro.trainer.ui.main.profile.network

import com.solvoro.trainer.model.workout.serialize.JsonWorkout
import kotlinx.serialization.Serializable

@Serializable
data class CachedWorkout(val workout: JsonWorkout, val ts: Long)

/*
 * Serializable map from Long keys to CachedWorkout entries; a missing field decodes as empty.
 */
package com.solvoro.trainer.ui.main.profile.network

import kotlinx.serialization.Serializable

@Serializable
data class WorkoutsDiskCache(
    val workouts: Map<Long, CachedWorkout> = emptyMap()
)

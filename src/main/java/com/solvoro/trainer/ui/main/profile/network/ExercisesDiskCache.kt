/*
 * Serializable map of CachedExercise entries keyed by Long; the empty default lets decoding
 * succeed when that field is absent.
 */
package com.solvoro.trainer.ui.main.profile.network

import kotlinx.serialization.Serializable

@Serializable
data class ExercisesDiskCache(val exercises: Map<Long, CachedExercise> = emptyMap())

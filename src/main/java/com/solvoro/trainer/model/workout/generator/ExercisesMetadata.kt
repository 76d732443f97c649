/*
 * Serializable wrapper that holds a list of ExerciseMetadataTmp entries.
 */
package com.solvoro.trainer.model.workout.generator

import kotlinx.serialization.Serializable

@Serializable
data class ExercisesMetadata(
    val exercises : List<ExerciseMetadataTmp>
)

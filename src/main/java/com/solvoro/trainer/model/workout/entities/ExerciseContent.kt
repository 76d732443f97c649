/*
 * Serializable exercise content: ordered steps, each written through MultiLangStringSerializer,
 * plus metadata; both fields default when missing.
 */
package com.solvoro.trainer.model.workout.entities

import kotlinx.serialization.Serializable

@Serializable
data class ExerciseContent(
    val steps: List<@Serializable(with = MultiLangStringSerializer::class) MultiLangString> = emptyList(),
    val metadata: ExerciseMetadata = ExerciseMetadata(),
)

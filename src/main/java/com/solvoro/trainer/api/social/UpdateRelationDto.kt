/*
 * Wraps a list of Relation values in one kotlinx-serializable object.
 */
package com.solvoro.trainer.api.social

import kotlinx.serialization.Serializable

@Serializable
data class UpdateRelationDto(
    val relations: List<Relation>
)

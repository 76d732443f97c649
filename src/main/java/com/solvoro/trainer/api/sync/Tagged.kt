/*
 * Serializable pair of a string tag and an entity type.
 */
package com.solvoro.trainer.api.sync

import com.solvoro.trainer.model.workout.entities.sync.EntityType
import kotlinx.serialization.Serializable

@Serializable
data class Tagged(val tag: String, val entityType: EntityType)

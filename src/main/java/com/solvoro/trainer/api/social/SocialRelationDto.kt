/*
 * Wraps a single SocialRelation under the "relation" key for serialization.
 */
package com.solvoro.trainer.api.social

import kotlinx.serialization.Serializable

@Serializable
data class SocialRelationDto(
    val relation: SocialRelation
)

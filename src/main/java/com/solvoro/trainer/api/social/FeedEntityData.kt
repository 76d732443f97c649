package com.solvoro.trainer.api.social

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Base class for polymorphic entity data in the feed
 */
@Serializable
@JsonClassDiscriminator("entity_type")
sealed class FeedEntityData

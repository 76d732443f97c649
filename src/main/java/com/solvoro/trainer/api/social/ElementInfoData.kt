/*
 * Feed entity variant selected by entity_type ELEMENT_INFO; its element defaults to null when
 * absent.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.model.workout.serialize.JsonElementInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ELEMENT_INFO")
data class ElementInfoData(val element: JsonElementInfo? = null): FeedEntityData()

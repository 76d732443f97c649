/*
 * Serializable form of one favorite as stored in JSON, with conversions to and from ElementId.
 * toElementId drops the type, so convert takes it as a separate argument when building a stored
 * entry.
 */
package com.solvoro.trainer.model.state

import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The global id is written under the key global_id and defaults to null, so stored entries without
 * it still decode.
 */
@Serializable
data class FavoriteElement(
    val id: Long,
    @SerialName("global_id")
    val globalId: Long? = null,
    val tag: String,
    val type: ElementType
) {
    fun toElementId() = ElementId(id, globalId, tag)

    fun isFavorite(element: ElementId): Boolean {
        // Any one matching field is enough. A null global id never counts as a match.
        return element.local == id || (globalId != null && element.global == globalId) || element.tag == tag
    }

    companion object {
        fun convert(element: ElementId, type: ElementType): FavoriteElement {
            return FavoriteElement(element.local, element.global, element.tag, type)
        }
    }
}

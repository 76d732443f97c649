package com.solvoro.trainer.model.workout.entities

import kotlinx.serialization.Serializable

/**
 * One piece of equipment at a workout spot, with an optional own name and description. The rating
 * uses the 0..100 scale of Rating.
 */
@Serializable
data class SpotEquipment(
    val name: MultiLangString? = null,
    val type: Equipment,
    val rating: Int = 0,
    val description: MultiLangString? = null,
    val photos: List<Media> = emptyList(),
) {
    val ratingEnum: Rating get() = Rating.fromValue(rating)
}

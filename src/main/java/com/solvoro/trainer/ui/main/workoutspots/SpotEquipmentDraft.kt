/*
 * Holds the editable fields of one piece of spot equipment and converts them into a SpotEquipment
 * once the caller supplies extra Media for the result.
 */
package com.solvoro.trainer.ui.main.workoutspots

import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Rating
import com.solvoro.trainer.model.workout.entities.SpotEquipment

/**
 * Only type has no default, so every draft needs an equipment kind; newPhotos holds raw bytes that
 * finalize never reads.
 */
data class SpotEquipmentDraft(
    val name: String = "",
    val type: Equipment,
    val rating: Rating = Rating.None,
    val description: String = "",
    val existingPhotos: List<Media> = emptyList(),
    val newPhotos: List<ByteArray> = emptyList(),
) {
    /**
     * A blank name or description becomes null, so "  " gives null. Photos are existingPhotos then
     * additionalPhotos, so two plus one gives three in that order.
     */
    fun finalize(additionalPhotos: List<Media>) = SpotEquipment(
        if (name.isNotBlank()) MultiLangString(name) else null,
        type,
        rating.value,
        if (description.isNotBlank()) MultiLangString(description) else null,
        existingPhotos + additionalPhotos
    )
}

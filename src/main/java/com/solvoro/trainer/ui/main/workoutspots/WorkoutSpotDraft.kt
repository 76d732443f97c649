/*
 * Immutable form state for creating or editing a workout spot. Every property has a default, and
 * copies with changed fields stand for edits. Saved photos are kept as Media and new uploads as
 * raw bytes, in separate lists.
 */
package com.solvoro.trainer.ui.main.workoutspots

import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.Rating
import com.solvoro.trainer.model.workout.entities.SpotAccess
import com.solvoro.trainer.model.workout.entities.SurfaceType

data class WorkoutSpotDraft(
    val name: String = "",
    val description: String = "",
    val isIndoor: Boolean = false,
    val surface: SurfaceType? = null,
    val rating: Rating = Rating.None,
    val access: SpotAccess = SpotAccess.Free,
    val existingPhotos: List<Media> = emptyList(),
    val newPhotos: List<ByteArray> = emptyList(),
    val equipmentDrafts: List<SpotEquipmentDraft> = emptyList(),
    val onBehalfOfGod: Boolean = false,
    val visibility: Visibility = Visibility.Public
) {
    /**
     * True only when every property still equals its constructor default. A plain
     * WorkoutSpotDraft() reports empty, while changing any one field, such as isIndoor to true,
     * makes it false. A new property needs a check added here, or edits to it will go unnoticed.
     */
    val isEmpty: Boolean
        get() = name.isEmpty() &&
                description.isEmpty() &&
                isIndoor == false &&
                surface == null &&
                rating == Rating.None &&
                access == SpotAccess.Free &&
                existingPhotos.isEmpty() &&
                newPhotos.isEmpty() &&
                equipmentDrafts.isEmpty() &&
                onBehalfOfGod == false &&
                visibility == Visibility.Public
}

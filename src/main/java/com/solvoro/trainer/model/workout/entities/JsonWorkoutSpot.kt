/*
 * Serializable transfer form of a workout spot that maps snake_case JSON keys onto Kotlin fields
 * and converts to and from the WorkoutSpot model. convert() merges the three identifier fields
 * into one Id, and from() splits that Id back into its local, global and user parts.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.workout.Visibility
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Only name, place and lastModified have no defaults, so decoding fails without them; a missing id
 * or user_id becomes -1L and a missing global_id becomes null.
 */
@Serializable
public data class JsonWorkoutSpot(
    val id: Long = -1L,
    @SerialName("global_id") val globalId: Long? = null,
    @SerialName("user_id") val userId: Long = -1L,
    val name: MultiLangString,
    val place: Place,
    @SerialName("is_indoor") val isIndoor: Boolean = false,
    val surface: SurfaceType? = null,
    val rating: Int = 0,
    val description: MultiLangString = MultiLangString(),
    val equipment: List<SpotEquipment> = emptyList(),
    @SerialName("equipment_mask") val equipmentMask: Long = 0,
    val photos: List<Media> = emptyList(),
    val visibility: Visibility = Visibility.Public,
    val availability: SpotAvailability = SpotAvailability(),
    @SerialName("is_verified") val isVerified: Boolean = false,
    @SerialName("last_modified") val lastModified: Instant,
    ) {
    init {
        // Accepts 0 through 100 inclusive, so a decoded rating of 101 or -1 throws
        // IllegalArgumentException.
        require(0 <= rating && rating < 101) { "Rating must be between 0 and 100" }
    }

    /**
     * A getter with no backing field, so it is not written to JSON and always reflects the current
     * availability.
     */
    val access: SpotAccess get() = availability.access

    public fun convert(): WorkoutSpot = WorkoutSpot(
        id = Id(id, globalId, userId),
        name = name,
        place = place,
        isIndoor = isIndoor,
        surface = surface,
        rating = rating,
        description = description,
        equipment = equipment,
        photos = photos,
        visibility = visibility,
        availability = availability,
        isVerified = isVerified,
        lastModified = lastModified,
    )

    companion object {
        // The Id's local, global and userId parts map back onto id, global_id and user_id.
        public fun from(spot: WorkoutSpot): JsonWorkoutSpot = JsonWorkoutSpot(
            id = spot.id.local,
            globalId = spot.id.global,
            userId = spot.id.userId,
            name = spot.name,
            place = spot.place,
            isIndoor = spot.isIndoor,
            surface = spot.surface,
            rating = spot.rating,
            description = spot.description,
            equipment = spot.equipment,
            equipmentMask = spot.equipmentMask,
            photos = spot.photos,
            visibility = spot.visibility,
            availability = spot.availability,
            isVerified = spot.isVerified,
            lastModified = spot.lastModified,
        )

    }
}

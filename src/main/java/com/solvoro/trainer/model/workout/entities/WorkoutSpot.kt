/*
 * Holds a workout location whose fields are all read-only except lastModified, and rejects any
 * rating outside 0..100 when the object is built. The hand-written copy builds a new instance
 * through the constructor, so every copy is checked again. access, ratingEnum and equipmentMask
 * are worked out from the stored fields each time they are read, so they never fall out of step
 * with them. Equality and hashing use the id parts and every other constructor field, including
 * lastModified.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.workout.Visibility
import kotlin.time.Instant

class WorkoutSpot(
    id: Id,
    val name: MultiLangString,
    val place: Place,
    val isIndoor: Boolean = false,
    val surface: SurfaceType? = null,
    val rating: Int = 0,
    val description: MultiLangString = MultiLangString(),
    val equipment: List<SpotEquipment> = listOf(),
    val photos: List<Media> = listOf(),
    val visibility: Visibility = Visibility.Public,
    val availability: SpotAvailability = SpotAvailability(),
    val isVerified: Boolean = false,
    override var lastModified: Instant,
): EntityBase<Id>(id) {
    init {
        // require throws IllegalArgumentException for values such as -1 or 101, while 0 and 100
        // pass; copy(rating = 150) fails here too, because copy calls the constructor.
        require(rating in 0..100) { "Rating must be between 0 and 100" }
    }

    /**
     * The class is not a data class, so copy is written out by hand; each parameter defaults to
     * the current value, so copy(rating = 80) changes only the rating.
     */
    fun copy(
        id: Id = this.id,
        name: MultiLangString = this.name,
        place: Place = this.place,
        isIndoor: Boolean = this.isIndoor,
        surface: SurfaceType? = this.surface,
        rating: Int = this.rating,
        description: MultiLangString = this.description,
        equipment: List<SpotEquipment> = this.equipment,
        photos: List<Media> = this.photos,
        visibility: Visibility = this.visibility,
        availability: SpotAvailability = this.availability,
        isVerified: Boolean = this.isVerified,
        lastModified: Instant = this.lastModified,
    ): WorkoutSpot =
        WorkoutSpot(id, name, place, isIndoor, surface, rating, description, equipment, photos, visibility,
            availability, isVerified, lastModified)

    val access: SpotAccess get() = availability.access

    val ratingEnum: Rating get() = Rating.fromValue(rating)

    /**
     * Each equipment type's mask is OR-ed onto 0L, so masks 1 and 4 give 5. An empty list gives 0,
     * and the same type listed twice changes nothing.
     */
    val equipmentMask: Long get() =
        equipment.fold(0L) { mask, equipment ->
            mask or equipment.type.mask
        }

    // The id is compared by its local, global and user parts.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass check rejects objects of any other class before the cast on the next line.
        if (other == null || javaClass != other.javaClass) return false
        other as WorkoutSpot
        return id.local == other.id.local &&
            id.global == other.id.global &&
            id.userId == other.id.userId &&
            name == other.name &&
            place == other.place &&
            isIndoor == other.isIndoor &&
            surface == other.surface &&
            rating == other.rating &&
            description == other.description &&
            equipment == other.equipment &&
            photos == other.photos &&
            visibility == other.visibility &&
            availability == other.availability &&
            isVerified == other.isVerified &&
            lastModified == other.lastModified
    }

    override fun hashCode(): Int {
        // The same fields as equals are combined here, so equal spots get equal hashes; the
        // nullable global id and surface add 0 when null.
        var result = id.local.hashCode()
        result = 31 * result + (id.global?.hashCode() ?: 0)
        result = 31 * result + id.userId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + place.hashCode()
        result = 31 * result + isIndoor.hashCode()
        result = 31 * result + (surface?.hashCode() ?: 0)
        result = 31 * result + rating.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + equipment.hashCode()
        result = 31 * result + photos.hashCode()
        result = 31 * result + visibility.hashCode()
        result = 31 * result + availability.hashCode()
        result = 31 * result + isVerified.hashCode()
        result = 31 * result + lastModified.hashCode()
        return result
    }
}

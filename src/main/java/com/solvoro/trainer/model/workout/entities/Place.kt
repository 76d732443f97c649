package com.solvoro.trainer.model.workout.entities

import kotlinx.serialization.Serializable

/**
 * A location with the address parts that reverse geocoding found for it; every part may be null,
 * as for a place made from coordinates alone.
 */
@Serializable
data class Place(
    val location: Location,
    val name: String? = null,
    val street: String? = null,
    val isoCountryCode: String? = null,
    val country: String? = null,
    val postalCode: String? = null,
    val administrativeArea: String? = null,
    val subAdministrativeArea: String? = null,
    val locality: String? = null,
    val subLocality: String? = null,
    val thoroughfare: String? = null,
    val subThoroughfare: String? = null,
) {
    /**
     * The first non-empty of name, street, locality, administrative area and country, or the
     * formatted coordinates when there is none.
     */
    val firstOrCoordinates: String
        get() = listOf(name, street, locality, administrativeArea, country)
            .firstOrNull { !it.isNullOrEmpty() } ?: location.toStringFormatted()

    /**
     * Street, locality and country joined with ", ", skipping empty parts; empty when all are.
     */
    fun buildAddress(): String = listOf(street, locality, country)
        .filterNot { it.isNullOrEmpty() }
        .joinToString(", ")

    companion object {
        fun fromLocation(location: Location) = Place(location)
    }
}

// Stand-in for Compass (dev.jordond.compass, not served here): the platform geocoder is not rebuilt.
// Reverse geocoding gives the place of CompassSettings at the asked coordinates; forward geocoding
// finds the settings' position when the query names its locality or country.
package dev.jordond.compass.geocoder

import dev.jordond.compass.CompassSettings
import dev.jordond.compass.Coordinates
import dev.jordond.compass.Place

sealed class GeocoderResult<out T> {
    data class Success<T>(val data: List<T>) : GeocoderResult<T>()
    data object NotFound : GeocoderResult<Nothing>()

    fun getFirstOrNull(): T? = (this as? Success<T>)?.data?.firstOrNull()
}

class Geocoder {
    suspend fun forward(address: String): GeocoderResult<Coordinates> {
        val position = CompassSettings.coordinates ?: return GeocoderResult.NotFound
        val names = listOfNotNull(CompassSettings.locality, CompassSettings.country).filter { it.isNotBlank() }
        return if (names.any { address.contains(it, ignoreCase = true) }) GeocoderResult.Success(listOf(position))
        else GeocoderResult.NotFound
    }

    suspend fun reverse(latitude: Double, longitude: Double): GeocoderResult<Place> {
        if (CompassSettings.coordinates == null) return GeocoderResult.NotFound
        return GeocoderResult.Success(listOf(Place(
            coordinates = Coordinates(latitude, longitude),
            locality = CompassSettings.locality,
            country = CompassSettings.country,
            isoCountryCode = CompassSettings.isoCountryCode,
        )))
    }
}

suspend fun Geocoder.placeOrNull(latitude: Double, longitude: Double): Place? =
    reverse(latitude, longitude).getFirstOrNull()

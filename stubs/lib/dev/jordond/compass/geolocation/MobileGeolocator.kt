// Stand-in for Compass (dev.jordond.compass, not served here): the device's location service is not
// rebuilt. The current position is the one of CompassSettings; without one, the lookup fails.
package dev.jordond.compass.geolocation

import dev.jordond.compass.CompassSettings
import dev.jordond.compass.Coordinates

data class Location(val coordinates: Coordinates)

sealed class GeolocatorResult {
    data class Success(val data: Location) : GeolocatorResult()
    data class NotFound(val message: String) : GeolocatorResult()

    fun onSuccess(block: (Location) -> Unit): GeolocatorResult {
        if (this is Success) block(data)
        return this
    }

    fun onFailed(block: (GeolocatorResult) -> Unit): GeolocatorResult {
        if (this !is Success) block(this)
        return this
    }
}

interface Geolocator {
    suspend fun current(): GeolocatorResult
}

fun MobileGeolocator(): Geolocator = object : Geolocator {
    override suspend fun current(): GeolocatorResult =
        CompassSettings.coordinates?.let { GeolocatorResult.Success(Location(it)) }
            ?: GeolocatorResult.NotFound("no position set (compass.latitude, compass.longitude)")
}

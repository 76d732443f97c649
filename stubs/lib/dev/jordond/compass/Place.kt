// Stand-in for Compass (dev.jordond.compass, not served here): the device's geolocation and the
// platform geocoder are not rebuilt. Position and address come from CompassSettings, a setting of
// this machine; see there.
package dev.jordond.compass

/**
 * Address parts of a geocoded place; any part may be null.
 */
data class Place(
    val coordinates: Coordinates,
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
    /** The first non-blank part, from the most precise to the widest, or null when all are blank. */
    val firstValue: String?
        get() = listOf(name, street, thoroughfare, subLocality, locality, subAdministrativeArea,
            administrativeArea, postalCode, country).firstOrNull { !it.isNullOrBlank() }
}

data class Coordinates(val latitude: Double, val longitude: Double)

/**
 * The position the stand-in reports as the device's, and the place it gives for any coordinates.
 * Read from the system properties compass.latitude, compass.longitude, compass.locality,
 * compass.country and compass.isoCountryCode; with no position set, geolocation fails and geocoding
 * finds nothing. Tests may assign the values directly.
 */
object CompassSettings {
    var coordinates: Coordinates? = System.getProperty("compass.latitude")?.toDoubleOrNull()?.let { lat ->
        System.getProperty("compass.longitude")?.toDoubleOrNull()?.let { lon -> Coordinates(lat, lon) }
    }
    var locality: String? = System.getProperty("compass.locality")
    var country: String? = System.getProperty("compass.country")
    var isoCountryCode: String? = System.getProperty("compass.isoCountryCode")
}

package com.solvoro.trainer.utils

import androidx.compose.ui.platform.UriHandler

import com.solvoro.trainer.Platform
import com.solvoro.trainer.PlatformUtils
import com.solvoro.trainer.model.dal.DefaultDbContextFactory
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Place
import com.solvoro.trainer.model.workout.entities.WorkoutSpot
import com.solvoro.trainer.model.workout.entities.db.IWorkoutSpotGateway
import com.solvoro.trainer.storage.PersistentState

import co.touchlab.kermit.Logger

import dev.jordond.compass.geocoder.Geocoder
import dev.jordond.compass.geocoder.placeOrNull
import dev.jordond.compass.geolocation.GeolocatorResult
import dev.jordond.compass.geolocation.MobileGeolocator

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Location utility functions using Compass library for geolocation and geocoding.
 */
object LocationUtils {
    /** Degrees to meters conversion for latitude at equator */
    private const val METERS_PER_DEGREE_LATITUDE = 111000.0
    /** Minimum cosine value to prevent division by zero in longitude calculations */
    private const val MIN_COSINE_VALUE = 1e-6
    /** Degrees in half circle for coordinate bounds calculations */
    private const val DEGREES_IN_HALF_CIRCLE = 180.0
    /** Conversion factor from degrees to radians */
    private const val DEGREES_TO_RADIANS = PI / DEGREES_IN_HALF_CIRCLE
    /** Spot search radius in meters for finding nearby workout spots */
    private const val SPOT_SEARCH_RADIUS_METERS = 100.0
    /** Spot search radius in degrees latitude for database queries */
    private const val SPOT_SEARCH_RADIUS_DEGREES = SPOT_SEARCH_RADIUS_METERS / METERS_PER_DEGREE_LATITUDE

    /**
     * Cache for the last known location to avoid repeated persistent state access.
     * Thread-safe with @Volatile annotation.
     */
    @Volatile
    private var cachedLastKnownLocation: Location? = null
    
    /**
     * Gets the last known location from cache or persistent state.
     * Initializes the cache on first call to avoid repeated persistent state access.
     * Returns null if the persistent state cannot be accessed.
     */
    fun getLastKnownLocation(): Location? {
        // A cache hit skips storage. While storage holds no location, the cache stays null and
        // storage is read again on every call.
        cachedLastKnownLocation?.let { return it }

        
        // Try to load from persistent state if not cached
        return try {
            // Any Throwable here yields null and leaves the cache unset, so the next call retries.
            val persistentLocation = PersistentState().lastLocation
            cachedLastKnownLocation = persistentLocation
            persistentLocation
        } catch (e: Throwable) {
            // Return null if we can't access persistent state
            null
        }
    }
    
    /**
     * Saves the given location as the last known location.
     * Updates both the in-memory cache and persistent storage.
     * 
     * @param location The location to save as the last known location
     */
    fun saveLastKnownLocation(location: Location) {
        // Update cache immediately
        cachedLastKnownLocation = location
        
        // Save to persistent storage
        try {
            // The cache is already updated. If persisting fails, reads in this process still see
            // the new location, but it is lost on restart.
            PersistentState().lastLocation = location
        } catch (e: Throwable) {
            // Could not save location - this is not critical
        }
    }
    
    /**
     * Gets the coordinates of the nearest city or country for the given place.
     * Tries city first, falls back to country if city is not found.
     */
    suspend fun getCoordinatesOfNearestCityOrCountry(place: Place): Location? = withContext(Dispatchers.IO) {
        val geocoder = Geocoder()
        // The city lookup returns null when the place has no locality or the geocoder finds
        // nothing. Only then is the country tried.
        return@withContext getCoordinatesOfCity(place, geocoder) ?: getCoordinatesOfCountry(place, geocoder)
    }
    
    /**
     * Gets the country coordinates for the given place.
     * Use this when city is not found or when explicitly searching by country.
     */
    suspend fun getCoordinatesOfCountry(place: Place): Location? = withContext(Dispatchers.IO) {
        val geocoder = Geocoder()
        return@withContext getCoordinatesOfCountry(place, geocoder)
    }
    
    @Throws(Exception::class)
    private suspend fun getCoordinatesOfCity(place: Place, geocoder: Geocoder): Location? {
        // Only search by city (locality)
        val query = place.locality?.let { city ->
            place.country?.let { country ->
                "$city, $country"
            } ?: city
        } ?: return null
        
        // Only the first forward-geocoding hit is used. The query is "city, country", or the city
        // alone when the country is null.
        val result = geocoder.forward(query).getFirstOrNull()
        return result?.let {
            Location(it.latitude, it.longitude)
        }
    }
    
    @Throws(Exception::class)
    private suspend fun getCoordinatesOfCountry(place: Place, geocoder: Geocoder): Location? {
        // Search by country name
        val query = place.country ?: return null

        val result = geocoder.forward(query).getFirstOrNull()
        return result?.let {
            Location(it.latitude, it.longitude)
        }
    }

    /**
     * Gets place information for a given location using reverse geocoding.
     * 
     * @param location The location to get place information for
     * @return Place object full address, or a place with only coordinates if none is found
     */
    suspend fun getPlace(location: Location): Place = withContext(Dispatchers.IO) {
        val geocoder = Geocoder()
        // A reverse-geocoding miss still yields a Place that carries only the coordinates.
        geocoder.placeOrNull(location.lat, location.lon)?.let { place ->
            return@withContext place.toInternal(location)
                ?: Place.fromLocation(location)
        }
        return@withContext Place.fromLocation(location)
    }

    /**
     * Maps list of locations to list of places using reverse geocoding.
     * Locations for which no place with a value is found are skipped.
     *
     * @param locations List of locations to get place information for
     * @return List of place objects
     */
    suspend fun mapToPlaces(locations: List<Location>): List<Place> = withContext(Dispatchers.IO) {
        val geocoder = Geocoder()
        // Places whose firstValue is null are dropped, so the result can be shorter than the input
        // and its indices need not match.
        return@withContext locations.mapNotNull { location ->
            geocoder.placeOrNull(location.lat, location.lon)
                ?.takeIf { it.firstValue != null }
                ?.toInternal(location)
        }
    }

    /**
     * Detects the user's current location and calls the provided callbacks.
     * Uses MobileGeolocator from Compass library.
     */
    suspend fun detectLocation(
        onSuccess: (location: Location) -> Unit,
        onFailure: (error: GeolocatorResult) -> Unit
    ) {
        val geolocator = MobileGeolocator()
        val context = if (PlatformUtils.platform == Platform.IOS) Dispatchers.Main else Dispatchers.Default

        withContext(context) {
            geolocator.current().onSuccess { location ->
                // Round coordinates to meters
                val roundedLocation = Location(location.coordinates.latitude, location.coordinates.longitude).roundToMeters(1)
                // The fix is saved before onSuccess runs, so getLastKnownLocation already returns
                // it inside the callback.
                saveLastKnownLocation(roundedLocation)
                onSuccess(roundedLocation)
            }.onFailed { error ->
                Logger.e("LocationUtils") { "Geolocation onFailed: $error" }
                onFailure(error)
            }
        }
    }

    /**
     * Convert Compass Place to internal Place without resolving coordinates.
     */
    fun dev.jordond.compass.Place.toInternal(original: Location): Place = Place(
        location = original,
        name = name,
        street = street,
        isoCountryCode = isoCountryCode,
        country = country,
        postalCode = postalCode,
        administrativeArea = administrativeArea,
        subAdministrativeArea = subAdministrativeArea,
        locality = locality,
        subLocality = subLocality,
        thoroughfare = thoroughfare,
        subThoroughfare = subThoroughfare
    )

    fun displayName(place: Place) = with(place) {
        if (PlatformUtils.platform == Platform.Android) {
            // Only on Android does a non-empty street take priority. Otherwise the built address
            // is used, and if it is empty, firstOrCoordinates.
            street?.takeIf { it.isNotEmpty() }
        } else {
            null
        } ?: buildAddress().ifEmpty { firstOrCoordinates }
    }

    fun navigateTo(uriHandler: UriHandler, location: Location) {
        val lat = location.lat
        val lon = location.lon
        
        // Create platform-specific navigation URI
        val uri = when (PlatformUtils.platform) {
            Platform.IOS -> "http://maps.apple.com/?daddr=$lat,$lon"
            Platform.Android -> "geo:$lat,$lon?q=$lat,$lon"
            else -> "https://www.google.com/maps/search/?api=1&query=$lat,$lon"
        }
        
        // Any failure to open the platform URI retries with the web map URL. A second failure is
        // swallowed, so the caller is never told.
        try {
            uriHandler.openUri(uri)
        } catch (e: Exception) {
            // Fallback to web URL if native maps app is not available
            try {
                uriHandler.openUri("https://www.google.com/maps/search/?api=1&query=$lat,$lon")
            } catch (e: Exception) {
                // If everything fails, silently ignore
            }
        }
    }

    fun findClosestSpot(loc: Location): WorkoutSpot? =
        findClosestSpot(loc, DefaultDbContextFactory.createContext().createWorkoutSpotGateway())

    fun findClosestSpot(loc: Location, gateway: IWorkoutSpotGateway): WorkoutSpot? {

        // The search is scoped to the current user's id and to Public visibility, so a current
        // user must exist.
        val userId = UserService.currentUser().id

        val radiusMeters = SPOT_SEARCH_RADIUS_METERS
        // 100 / 111000 ≈ 0.000901 degrees of latitude, which is the same at every latitude.
        val radiusDeg = SPOT_SEARCH_RADIUS_DEGREES
        // Longitude degrees shrink with cos(latitude), so the box is widened to keep about 100 m
        // east-west. At 60° the cosine is 0.5, which gives lonDelta ≈ 0.0018° against radiusDeg ≈
        // 0.0009°. The 1e-6 floor avoids division by zero at the poles, where the box becomes
        // extremely wide instead.
        val lonDelta = radiusDeg / abs(cos(loc.lat * DEGREES_TO_RADIANS)).coerceAtLeast(MIN_COSINE_VALUE)
        val spots = gateway.getSpotsInArea(
            userId,
            Visibility.Public,
            loc.lat - radiusDeg,
            loc.lat + radiusDeg,
            loc.lon - lonDelta,
            loc.lon + lonDelta
        )
        // The rectangle is only a coarse database filter. The final pick is made by findClosest
        // with the same radius in meters.
        return loc.findClosest(spots, radiusMeters)
    }
}

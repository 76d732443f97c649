/*
 * Represents a latitude/longitude point with tolerance-based equality and helpers for checking,
 * clamping, rounding and measuring great-circle distance in meters. The closest-point search keeps
 * candidates near this point. It scores each by how many inputs lie within
 * EQUAL_LOCATION_THRESHOLD_METERS of it and picks the most frequent, then nearest, one. The spot
 * overload reuses that search by index. The companion's compact groups points into rounded cells,
 * averages each group and drops averages lying near an earlier one.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.utils.formatDouble
import kotlinx.serialization.Serializable
import org.maplibre.spatialk.geojson.Position
import org.maplibre.spatialk.turf.measurement.distance
import org.maplibre.spatialk.units.International
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.pow
import kotlin.math.round

@Serializable
data class Location(val lat: Double, val lon: Double) {
    fun isValid(): Boolean {
        // NaN is checked first because NaN fails every comparison; bounds are inclusive, so (90,
        // -180) is valid.
        return !lat.isNaN() && !lon.isNaN() && 
               lat >= -90 && lat <= 90 && 
               lon >= -180 && lon <= 180
    }

    fun toStringFormatted(): String {
        return "${lat.formatDouble(5)}, ${lon.formatDouble(5)}"
    }

    fun closestOrCurrent(locations: List<Location>): Location {
        return findClosest(locations) ?: this
    }

    fun findClosest(
        locations: List<Location>,
        thresholdMeters: Double = CLOSEST_LOCATION_THRESHOLD_METERS.toDouble()
    ): Location? {
        return findClosestLocation(locations, thresholdMeters)?.location
    }

    fun findClosest(
        spots: List<WorkoutSpot>,
        thresholdMeters: Double = CLOSEST_LOCATION_THRESHOLD_METERS.toDouble()
    ): WorkoutSpot? {
        // Locations are mapped in order, so the returned index addresses the same element in
        // spots.
        val spotsByLocation = spots.map { it.place.location }
        return findClosestLocation(spotsByLocation, thresholdMeters)?.index?.let { spots[it] }
    }

    data class LocationFindResult(
        val index: Int,
        val location: Location,
        val frequency: Int,
        val distance: Double,
    )

    /**
     * Returns null for an empty list or when no point is closer than thresholdMeters. Frequency
     * counts over the whole input, not only filtered points, so a candidate inside a cluster
     * outranks a lone nearer one: A at 10 m with frequency 3 beats B at 2 m with frequency 1.
     */
    fun findClosestLocation(
        locations: List<Location>,
        thresholdMeters: Double = CLOSEST_LOCATION_THRESHOLD_METERS.toDouble()
    ): LocationFindResult? {
        return locations
            .withIndex()
            .filter { distanceTo(it.value) < thresholdMeters }
            .takeIf { it.isNotEmpty() }
            ?.map { (index, filteredLocation) ->
                val frequency = locations.count { it.distanceTo(filteredLocation) < EQUAL_LOCATION_THRESHOLD_METERS }
                val distance = distanceTo(filteredLocation)
                LocationFindResult(
                    index = index, location = filteredLocation,
                    frequency = frequency, distance = distance
                )
            }
            ?.maxWithOrNull { o1, o2 ->
                if (o1.frequency != o2.frequency) {
                    o1.frequency.compareTo(o2.frequency)
                } else {
                    // for equal frequency rank by distance from point of reference
                    o2.distance.compareTo(o1.distance)
                }
            }
    }

    /**
     * Truncates each coordinate toward zero onto a grid of meters * METER_IN_DEGREES; with meters
     * = 5, lat 52.123456 is 1042469 whole steps of 0.00005, i.e. 52.12345.
     */
    fun roundToMeters(meters: Int = 1): Location {
        val step = METER_IN_DEGREES * meters
        val newLat = (lat / step).toInt() * step
        val newLon = (lon / step).toInt() * step
        return Location(lat = newLat, lon = newLon)
    }

    /**
     * Equality allows a small offset per axis and is not transitive, so all instances share one hash.
     */
    override fun hashCode(): Int {
        return 0
    }

    fun round(): Location {
        // With COORDINATE_DECIMALS = 6 the factor is 1e6, so 52.1234567 rounds to 52.123457.
        val factor = 10.0.pow(COORDINATE_DECIMALS.toDouble())
        return Location(
            round(lat * factor) / factor,
            round(lon * factor) / factor,
        )
    }

    fun distanceTo(other: Location): Double {
        return distance(toPosition(), other.toPosition()).toDouble(International.Meters).absoluteValue
    }

    fun toPosition(): Position {
        // GeoJSON order puts longitude before latitude.
        return Position(lon, lat)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Location
        return this.equalsInMeters(other)
    }

    /**
     * Differences up to METER_IN_DEGREES on each axis still count as equal.
     */
    fun equalsInMeters(other: Location): Boolean {
        if (abs(lat - other.lat) > METER_IN_DEGREES) {
            return false
        }
        if (abs(lon - other.lon) > METER_IN_DEGREES) {
            return false
        }
        return true
    }

    companion object {
        const val COORDINATE_DECIMALS = 6
        const val CLOSEST_LOCATION_THRESHOLD_METERS = 50
        const val EQUAL_LOCATION_THRESHOLD_METERS = 5

        // 1 meter in latitude
        const val METER_IN_DEGREES = 0.00001

        /**
         * Returns null unless both coordinates are present; values are not range-checked here.
         */
        fun fromLatLon(lat: Double?, lon: Double?): Location? {
            if (lat == null || lon == null) {
                return null
            }
            return Location(lat = lat, lon = lon)
        }

        fun List<Location>.compact(): List<Location> {
            // Groups by 5 m grid cell and averages each group. An average is kept only if no
            // already kept one lies within 5 m, so order of first appearance decides which
            // survives.
            return this.groupBy { it.roundToMeters(EQUAL_LOCATION_THRESHOLD_METERS) }
                .mapNotNull { (_, locations) -> locations.average() }
                .fold(mutableListOf<Location>()) { acc, next ->
                    if (acc.firstOrNull {
                            it.distanceTo(
                                next,
                            ) < EQUAL_LOCATION_THRESHOLD_METERS
                        } == null
                    ) {
                        acc.add(next)
                    }
                    acc
                }
        }

        /**
         * Plain arithmetic mean of degrees, e.g. (0,0) and (2,4) give (1,2); null for an empty
         * list.
         */
        fun List<Location>.average(): Location? {
            if (this.isEmpty()) return null
            val avgLat = this.fold(0.0) { acc, next -> acc + next.lat } / this.size
            val avgLng = this.fold(0.0) { acc, next -> acc + next.lon } / this.size
            return Location(avgLat, avgLng)
        }

        fun normalizeLatitude(lat: Double): Double {
            return lat.coerceIn(-90.0, 90.0)
        }

        fun normalizeLongitude(lon: Double): Double {
            return lon.coerceIn(-180.0, 180.0)
        }
    }

    /**
     * Clamps rather than wraps: lat 95 becomes 90 and lon -200 becomes -180.
     */
    fun validate(): Location {
        return Location(normalizeLatitude(lat), normalizeLongitude(lon))
    }
}

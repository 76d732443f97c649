/*
 * Builds, scales, clamps and measures spatialk bounding boxes for Location lists; the JvmName puts
 * these top-level functions in a LocationKt class for Java callers. Scaling grows or shrinks a box
 * around its center and clamps the result to valid coordinate ranges. Width and height are
 * measured in meters with Location.distanceTo.
 */
@file:JvmName("LocationKt")

package com.solvoro.trainer.model.workout.entities

import org.maplibre.spatialk.geojson.BoundingBox
import kotlin.math.min

fun List<Location>.toBoundingBox(): BoundingBox? {
    // Invalid points are dropped first; with none left the result is null.
    val validLocations = this.filter { it.isValid() }
    if (validLocations.isEmpty()) {
        return null
    }

    val firstLocation = validLocations.first().validate()
    var maxLat = firstLocation.lat
    var minLat = firstLocation.lat
    var minLon = firstLocation.lon
    var maxLon = firstLocation.lon
    validLocations.forEach {
        val loc = it.validate()
        if (loc.lat > maxLat) maxLat = loc.lat
        if (loc.lat < minLat) minLat = loc.lat
        if (loc.lon < minLon) minLon = loc.lon
        if (loc.lon > maxLon) maxLon = loc.lon
    }

    // The constructor takes west, south, east, north in that order.
    return BoundingBox(minLon, minLat, maxLon, maxLat) 
}

/**
 * Scales both ranges about the center: factor 2 on south 10, north 20 gives south 5, north 25; a
 * factor below 1 shrinks the box.
 */
operator fun BoundingBox.times(factor: Double): BoundingBox {
    val centerLat = (north + south) / 2.0
    val centerLon = (east + west) / 2.0
    val currentLatRange = north - south
    val currentLonRange = east - west
    val newLatRange = currentLatRange * factor
    val newLonRange = currentLonRange * factor
    val newNorth = centerLat + newLatRange / 2.0
    val newSouth = centerLat - newLatRange / 2.0
    val newEast = centerLon + newLonRange / 2.0
    val newWest = centerLon - newLonRange / 2.0
    return BoundingBox(newWest, newSouth, newEast, newNorth).validate()
}

fun BoundingBox.validate(): BoundingBox {
    return BoundingBox(
        Location.normalizeLongitude(west),
        Location.normalizeLatitude(south),
        Location.normalizeLongitude(east),
        Location.normalizeLatitude(north)
    )
}

fun BoundingBox.center(): Location {
    return Location((north + south) / 2.0, (east + west) / 2.0)
}

fun BoundingBox.minSize(): Double {
    return min(width(), height())
}

fun BoundingBox.width(): Double {
    // Measured along the northern edge, in meters.
    return Location(north, east).distanceTo(Location(north, west))
}

/**
 * Measured along the eastern edge, in meters.
 */
fun BoundingBox.height(): Double {
    return Location(north, east).distanceTo(Location(south, east))
}

/*
 * Holds a latitude/longitude rectangle. The factory turns four optional bounds into a box, returns
 * null when all four are absent, and throws IllegalArgumentException when only some are given.
 */
package com.solvoro.trainer.api.spots

import kotlinx.serialization.Serializable

@Serializable
data class BoundingBox(
    val minLat: Double,
    val maxLat: Double,
    val minLon: Double,
    val maxLon: Double
) {
    companion object {
        fun of(
            minLat: Double?,
            maxLat: Double?,
            minLon: Double?,
            maxLon: Double?
        ): BoundingBox? {
            val params = listOf(minLat, maxLat, minLon, maxLon)
            // all or none
            if (params.any { it != null } &&
                params.any { it == null }
            ) {
                throw IllegalArgumentException(
                    "minLat, maxLat, minLon, maxLon must all be " +
                            "provided together, or all omitted"
                )
            }

            // Checking minLat alone is enough, because the check above guarantees the other three
            // are non-null here, so the !! below cannot fail.
            return if (minLat == null) {
                null
            } else {
                BoundingBox(
                    minLat = minLat,
                    maxLat = maxLat!!,
                    minLon = minLon!!,
                    maxLon = maxLon!!
                )
            }
        }
    }
}

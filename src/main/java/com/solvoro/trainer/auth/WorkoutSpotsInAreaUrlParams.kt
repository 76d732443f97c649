/*
 * Writes the four bounding-box values onto a URLBuilder as query parameters, in a form usable as a
 * url block. For example, minLat 50.0 becomes minLat=50.0.
 */
package com.solvoro.trainer.auth

import io.ktor.http.URLBuilder

internal class WorkoutSpotsInAreaUrlParams(
    private val minLat: Double,
    private val maxLat: Double,
    private val minLon: Double,
    private val maxLon: Double
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(builder: URLBuilder, current: URLBuilder) {

        builder.parameters.append("minLat", minLat.toString())
        builder.parameters.append("maxLat", maxLat.toString())
        builder.parameters.append("minLon", minLon.toString())
        builder.parameters.append("maxLon", maxLon.toString())
    }
}

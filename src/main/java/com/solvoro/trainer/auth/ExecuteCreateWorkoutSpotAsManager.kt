/*
 * Creates a workout spot through the management endpoint, using the same request shape and
 * response decoding as the regular workout-spot creation call.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.model.workout.entities.JsonWorkoutSpot
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal suspend fun ApiClientImpl.executeCreateWorkoutSpotAsManager(token: String, spot: JsonWorkoutSpot): JsonWorkoutSpot {
    // Only the path differs from the regular creation call.
    val url = "$apiUrl/api/management/workout-spots"
    return httpClient.post(url) {
        configureRequestHeaders(this, token)
        contentType(ContentType.Application.Json)
        setBody(spot)
    }.body()
}

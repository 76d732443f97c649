/*
 * Posts a workout spot as JSON with token-based headers and decodes the reply into a
 * JsonWorkoutSpot.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.model.workout.entities.JsonWorkoutSpot
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal suspend fun ApiClientImpl.executeCreateWorkoutSpot(token: String, spot: JsonWorkoutSpot): JsonWorkoutSpot {
    val url = "$apiUrl/api/workout-spots"
    // The result is the spot as the server returned it, not the spot that was sent.
    return httpClient.post(url) {
        configureRequestHeaders(this, token)
        contentType(ContentType.Application.Json)
        setBody(spot)
    }.body()
}

/*
 * Fetches the workout spots inside a latitude/longitude box with a GET to the area endpoint. It
 * sends the token's headers and returns the decoded GetWorkoutSpotsInAreaResponse.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.spots.GetWorkoutSpotsInAreaResponse
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo

suspend fun ApiClientImpl.requestWorkoutSpotsInArea(token: String, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double,): GetWorkoutSpotsInAreaResponse {

    val url = "$apiUrl/api/workout-spots/area"
    val client = httpClient

    return HttpRequestBuilder().apply {
        url(url)
        configureRequestHeaders(this, token)
        // Makes any non-2xx status throw instead of being decoded.
        this.expectSuccess = true
        // The block runs on the URL already set from the string above, adding the four bounds as
        // query parameters.
        url(WorkoutSpotsInAreaUrlParams(minLat, maxLat, minLon, maxLon))
        this.method = HttpMethod.Get
    }.run { HttpStatement(this, client).execute() }.run {
        // A null body fails this cast.
        this.call.bodyNullable(typeInfo<GetWorkoutSpotsInAreaResponse>()
    ) as GetWorkoutSpotsInAreaResponse
    }

}

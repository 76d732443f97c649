/*
 * Sends a GET for one workout session by id, with token-based headers, and decodes the reply body
 * into GetWorkoutSessionResponse.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.elements.GetWorkoutSessionResponse
import io.ktor.client.call.body
import io.ktor.client.request.get

internal suspend fun ApiClientImpl.fetchSessionResponse(token: String, sessionId: Long): GetWorkoutSessionResponse =
    httpClient
        .get("$apiUrl/api/session/$sessionId") {
            configureRequestHeaders(token)
        }.body()

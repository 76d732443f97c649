/*
 * Sends a GET for one routine by id, with headers built from the token, and decodes the reply body
 * into GetRoutineResponse.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.elements.GetRoutineResponse
import io.ktor.client.call.body
import io.ktor.client.request.get

internal suspend fun ApiClientImpl.fetchRoutineResponse(token: String, routineId: Long): GetRoutineResponse =
    httpClient
        .get("$apiUrl/api/routine/$routineId") {
            configureRequestHeaders(token)
        }.body()

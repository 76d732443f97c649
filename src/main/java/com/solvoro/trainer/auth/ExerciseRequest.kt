/*
 * Loads one exercise by its id with an authenticated GET request and decodes the response body
 * into a GetExerciseResponse.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.elements.GetExerciseResponse
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.HttpMethod

class ExerciseRequest(private val token: String, private val apiClient: ApiClientImpl, private val exerciseId: Long) {

    suspend fun execute(): GetExerciseResponse {
        // The exercise id goes straight into the path, so id 42 requests /api/exercise/42.
        val url = "${apiClient.apiUrl}/api/exercise/$exerciseId"
        return apiClient.httpClient.request(url) {
            apiClient.configureRequestHeaders(this, token)
            method = HttpMethod.Get
        }.body<GetExerciseResponse>()
    }
}

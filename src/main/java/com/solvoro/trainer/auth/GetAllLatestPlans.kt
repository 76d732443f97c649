/*
 * Fetches one page of a user's workout plans by GET, passes the token to configureRequestHeaders
 * and reads the body as GetUserWorkoutsPlansResponse.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.elements.GetUserWorkoutsPlansResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun ApiClientImpl.getAllLatestPlans(
    token: String,
    path: String,
    userId: Long,
    pageNumber: Int,
    pageSize: Int
): GetUserWorkoutsPlansResponse {
    // The path goes unchanged after /api/, so this function can call any endpoint that takes these
    // three query parameters.
    val urlString = "$apiUrl/api/$path"

    return httpClient.get(urlString) {
        configureRequestHeaders(this, token)
        contentType(ContentType.Application.Json)
        url {
            parameters.append("userId", userId.toString())
            parameters.append("pageNumber", pageNumber.toString())
            parameters.append("pageSize", pageSize.toString())
        }
    }.body()
}

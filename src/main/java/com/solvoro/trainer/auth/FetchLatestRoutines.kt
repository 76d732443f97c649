/*
 * Sends one GET for a page of a user's routines, with the token handed to configureRequestHeaders
 * and the user and paging values as query parameters, and returns the response body read as
 * GetUserRoutinesResponse.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.elements.GetUserRoutinesResponse
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType

/** Fetches one page of the user's latest routines as JSON from the trainer API. */
suspend fun ApiClientImpl.fetchLatestRoutines(token: String, path: String, userId: Long, pageNumber: Int, pageSize: Int): GetUserRoutinesResponse {
    val fullUrl = "$apiUrl/api/$path"

    return httpClient.get(fullUrl) {
        configureRequestHeaders(token)
        contentType(ContentType.Application.Json)
        expectSuccess

        url {
            // Numbers go in as decimal text, so userId 42 becomes userId=42 in the query string.
            parameters.append("userId", userId.toString())
            parameters.append("pageNumber", pageNumber.toString())
            parameters.append("pageSize", pageSize.toString())
        }
    }.body()
}

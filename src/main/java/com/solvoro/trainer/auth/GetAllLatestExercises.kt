/*
 * Sends a GET that carries the caller's token through configureRequestHeaders and turns the
 * response body into GetUserExercisesResponse, one page of a user's exercises at a time.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.elements.GetUserExercisesResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun ApiClientImpl.getAllLatestExercises(
    token: String,
    path: String,
    userId: Long,
    pageNumber: Int,
    pageSize: Int
): GetUserExercisesResponse {
    val urlString = "$apiUrl/api/$path"

    return httpClient.get(urlString) {
        configureRequestHeaders(this, token)
        contentType(ContentType.Application.Json)
        // The paging values become query parameters: userId 7, pageNumber 0 and pageSize 20 give
        // ?userId=7&pageNumber=0&pageSize=20.
        url {
            parameters.append("userId", userId.toString())
            parameters.append("pageNumber", pageNumber.toString())
            parameters.append("pageSize", pageSize.toString())
        }
    }.body()
}

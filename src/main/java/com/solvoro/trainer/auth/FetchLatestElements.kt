package com.solvoro.trainer.auth

import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the latest elements of the given type for a user, page by page.
 * The response body is deserialized to [T].
 */
suspend inline fun <reified T> ApiClientImpl.getAllLatestElements(
    token: String,
    path: String,
    userId: Long,
    pageNumber: Int,
    pageSize: Int
): T = withContext(Dispatchers.IO) {
    // path is joined raw, so "workouts" gives "<apiUrl>/api/workouts"; a leading slash would
    // double the separator.
    val url = "$apiUrl/api/$path"
    val response: HttpResponse = httpClient.get(url) {
        configureRequestHeaders(this, token)
        contentType(ContentType.Application.Json)
        expectSuccess
        url {
            parameters.append("userId", userId.toString())
            parameters.append("pageNumber", pageNumber.toString())
            parameters.append("pageSize", pageSize.toString())
        }
    }
    // T is reified so body() knows the target type at runtime; because this is inline, members
    // used here must be visible to callers.
    response.body()
}

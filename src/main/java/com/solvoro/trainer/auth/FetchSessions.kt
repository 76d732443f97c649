/*
 * Sends a GET on the IO dispatcher to apiUrl followed by "/api/" and the path, with headers set by
 * configureRequestHeaders from the token. It declares a JSON content type, adds the user id and
 * paging values as query parameters, and reads the body as GetUserWorkoutsSessionsResponse.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.elements.GetUserWorkoutsSessionsResponse
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches a user's workout sessions, page by page.
 */
suspend fun ApiClientImpl.getAllSessions(
    token: String,
    path: String,
    userId: Long,
    pageNumber: Int,
    pageSize: Int
): GetUserWorkoutsSessionsResponse = withContext(Dispatchers.IO) {
    // The path is inserted verbatim, so "sessions" yields a URL ending in "/api/sessions".
    val url = "$apiUrl/api/$path"
    val response: HttpResponse = httpClient.get(url) {
        configureRequestHeaders(this, token)
        contentType(ContentType.Application.Json)
        expectSuccess
        url {
            // Values go out as decimal strings, e.g. pageNumber 2 and pageSize 20 become
            // pageNumber=2&pageSize=20.
            parameters.append("userId", userId.toString())
            parameters.append("pageNumber", pageNumber.toString())
            parameters.append("pageSize", pageSize.toString())
        }
    }

    // A body that cannot be converted to this type throws to the caller.
    response.body<GetUserWorkoutsSessionsResponse>()
}

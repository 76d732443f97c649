/*
 * Sends a GetReceivedAccessRequest as the body of an authenticated POST and decodes the reply as
 * GetAccessEntriesResponse.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.access.GetAccessEntriesResponse
import com.solvoro.trainer.api.access.GetReceivedAccessRequest
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal suspend fun ApiClientImpl.fetchReceivedAccessEntries(
    token: String,
    request: GetReceivedAccessRequest,
): GetAccessEntriesResponse {
    return httpClient.post("$apiUrl/api/access/my") {
        configureRequestHeaders(token)
        // The JSON content type tells an installed content-negotiation converter how to serialize
        // the request object passed to setBody.
        contentType(ContentType.Application.Json)
        setBody(request)
    }.body()
}

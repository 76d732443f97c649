/*
 * Sends a share request as JSON to the access share endpoint with the caller's token.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.access.ShareEntityRequest
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal suspend fun ApiClientImpl.shareEntityRequest(token: String, request: ShareEntityRequest) {
    // Reading the reply as Unit consumes it and returns nothing to the caller.
    httpClient.post("$apiUrl/api/access/share") {
        configureRequestHeaders(token)
        contentType(ContentType.Application.Json)
        setBody(request)
    }.body<Unit>()
}

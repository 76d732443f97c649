package com.solvoro.trainer.auth

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Posts a sync request to the backend sync API.
 */
internal suspend inline fun <reified Request, reified Response> ApiClientImpl.postSyncRequest(
    token: String,
    path: String,
    request: Request
): Response {
    val url = "${apiUrl}/sync/$path"
    return httpClient.post(url) {
        configureRequestHeaders(token)
        contentType(ContentType.Application.Json)
        // Reified type parameters let setBody and body pick serializers for Request and Response
        // at each call site.
        setBody(request)
    }.body()
}

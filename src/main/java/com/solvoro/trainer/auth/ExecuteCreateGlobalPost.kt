/*
 * Sends a CreateGlobalPostRequest as JSON to the global social posts endpoint, with headers built
 * from the token. It returns the raw HttpResponse, so the caller reads status and body.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.CreateGlobalPostRequest
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal suspend fun ApiClientImpl.executeCreateGlobalPost(token: String, request: CreateGlobalPostRequest): HttpResponse {
    val url = "$apiUrl/api/social/posts/global"
    return httpClient.post(url) {
        configureRequestHeaders(this, token)
        // The JSON content type tells the client how to encode the request object passed to
        // setBody.
        contentType(ContentType.Application.Json)
        setBody(request)
    }
}

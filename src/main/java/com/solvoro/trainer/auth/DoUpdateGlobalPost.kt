/*
 * Sends an edited global social post to the server as a JSON PUT, authenticated with the caller's
 * token, and returns the raw response without decoding its body.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.CreateGlobalPostRequest
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun ApiClientImpl.doUpdateGlobalPost(
        token: String,
        id: Long,
        request: CreateGlobalPostRequest
    ): HttpResponse {
        // For id 7 this gives /api/social/posts/global/7, which is appended directly to apiUrl.
        val relative = "/api/social/posts/global/${id}"
        val url = "$apiUrl$relative"
        return httpClient.put(url) {
            configureRequestHeaders(this, token)
            contentType(ContentType.Application.Json)
            setBody(request)
        }
    }

/*
 * Posts a JSON sync request to a caller-chosen path under the sync route with token headers and
 * decodes a GetUpdatesResponse; how the body is sent depends on the request's runtime type.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.sync.GetUpdatesRequest
import com.solvoro.trainer.api.sync.GetUpdatesResponse

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.InternalAPI

/**
 * Needed because body and bodyType are assigned directly below.
 */
@OptIn(InternalAPI::class)
internal suspend fun ApiClientImpl.requestUpdates(
    token: String,
    path: String,
    request: Any?,
): GetUpdatesResponse {
    return httpClient.post("$apiUrl/sync/$path") {
        configureRequestHeaders(token)
        contentType(ContentType.Application.Json)
        when (request) {
            null -> {
                body = NullBody
                bodyType = typeInfo<GetUpdatesRequest>()
            }

            is OutgoingContent -> {
                body = request
                // Prebuilt content goes out unchanged; a null type skips serialization.
                bodyType = null
            }

            else -> {
                body = request
                bodyType = typeInfo<GetUpdatesRequest>()
            }
        }
    }.body()
}

/*
 * Extension functions on ApiClientImpl that POST a JSON body to the sync API under apiUrl and
 * decode the reply. The reified overload lets callers choose both types, while the second fixes
 * them to SyncDto and EntitySyncResult.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.sync.EntitySyncResult
import com.solvoro.trainer.api.sync.SyncDto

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
    // The path goes in verbatim, so path "plans" yields "{apiUrl}/sync/plans".
    val url = "${apiUrl}/sync/$path"
    return httpClient.post(url) {
        configureRequestHeaders(token)
        contentType(ContentType.Application.Json)
        // Reified Request gives setBody the body's full type for serialization.
        setBody(request)
    }.body()
}

/**
 * Generic sync POST request: `POST /sync/{path}` with a [SyncDto] body.
 */
internal suspend fun ApiClientImpl.postSyncRequest(
    token: String,
    path: String,
    request: SyncDto
): EntitySyncResult = httpClient.post("$apiUrl/sync/$path") {
    configureRequestHeaders(token)
    contentType(ContentType.Application.Json)
    setBody(request)
}.body()

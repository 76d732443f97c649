package com.solvoro.trainer.auth

import com.solvoro.trainer.api.sync.EntitySyncResult
import com.solvoro.trainer.api.sync.SyncDto

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Generic sync POST request: `POST /sync/{path}` with a [SyncDto] body.
 */
internal suspend fun ApiClientImpl.postSyncRequest(
    token: String,
    path: String,
    request: SyncDto
): EntitySyncResult = httpClient.post("$apiUrl/sync/$path") {
    configureRequestHeaders(token)
    // The JSON content type lets content negotiation serialize the SyncDto; without it setBody
    // cannot encode the object.
    contentType(ContentType.Application.Json)
    setBody(request)
}.body()

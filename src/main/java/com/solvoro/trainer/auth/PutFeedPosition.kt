/*
 * Sends an authenticated JSON PUT recording the caller's feed position and returns the unparsed
 * response, so callers must check its status themselves.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.UpdateFeedPositionRequest

import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Updates the caller's feed position: `PUT /api/social/feed/position`.
 * Returns the raw response.
 */
internal suspend fun ApiClientImpl.putFeedPosition(
    token: String,
    feedId: Long
): HttpResponse = httpClient.put("$apiUrl/api/social/feed/position") {
    configureRequestHeaders(token)
    contentType(ContentType.Application.Json)
    // The feed id goes in the JSON body, not in the URL path.
    setBody(UpdateFeedPositionRequest(feedId = feedId))
}

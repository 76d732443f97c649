/*
 * Fetches one page of a given user's social feed with an authenticated GET and decodes the
 * response into a SubscriberFeedDto.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.SubscriberFeedDto
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get

internal suspend fun ApiClientImpl.requestUserFeed(token: String, userId: Long, page: Int, pageSize: Int): SubscriberFeedDto {
    return httpClient.get("$apiUrl/api/social/feed/user/$userId") {
        configureRequestHeaders(token)
        expectSuccess
        url {
            // Page and page size are applied to the request URL.
            pageParameters(page, pageSize)
        }
    }.body<SubscriberFeedDto>()
}

/*
 * Fetches one page of the social feed by GET with token headers and paging query parameters,
 * decoding the reply as SubscriberFeedDto.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.SubscriberFeedDto

import io.ktor.client.call.body
import io.ktor.client.request.get

internal suspend fun ApiClientImpl.requestSubscriberFeed(
    token: String,
    page: Int,
    pageSize: Int,
    totalItems: Long,
    position: Long?,
): SubscriberFeedDto {
    return httpClient.get("$apiUrl/api/social/feed") {
        configureRequestHeaders(token)
        url {
            pageParameters(page, pageSize)
            parameters.append("totalItems", totalItems.toString())
            // A null position adds no query parameter at all.
            position?.let { parameters.append("position", it.toString()) }
        }
    }.body()
}

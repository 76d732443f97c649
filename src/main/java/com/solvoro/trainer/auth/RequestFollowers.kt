/*
 * Fetches one page of a user's followers with an authenticated GET and decodes the reply into
 * FollowersDto.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.FollowersDto

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url

internal suspend fun ApiClientImpl.requestFollowers(
    token: String,
    userId: Long,
    page: Int,
    pageSize: Int
): FollowersDto {
    val urlString = "$apiUrl/api/social/$userId/followers"

    return httpClient
        .get {
            url(urlString)
            configureRequestHeaders(token)
            // This block adds the paging query parameters to the address set above.
            url {
                pageParameters(page, pageSize)
            }
        }.body()
}

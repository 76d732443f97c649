/*
 * Fetches one page of the accounts a user follows with an authenticated GET, filtered by relation
 * keys, and decodes the reply into FollowingDto.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.FollowingDto

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url

internal suspend fun ApiClientImpl.requestFollowing(
    token: String,
    userId: Long,
    page: Int,
    pageSize: Int,
    relations: List<ItemsKey.RelationKey?>,
): FollowingDto {
    val urlString = "$apiUrl/api/social/$userId/following"

    return httpClient
        .get {
            url(urlString)
            configureRequestHeaders(token)
            url {
                pageParameters(page, pageSize)
                // Each relation becomes its own repeated relations parameter, and a null entry is
                // sent as the text null.
                relations.forEach { relation -> parameters.append("relations", relation.toString()) }
            }
        }.body()
}

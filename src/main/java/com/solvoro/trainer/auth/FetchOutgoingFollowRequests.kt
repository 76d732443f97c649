/*
 * Fetches one page of outgoing follow requests with an authenticated GET and decodes the response
 * body into OutgoingFollowRequestsDto, the function's declared return type.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.OutgoingFollowRequestsDto
import io.ktor.client.call.body
import io.ktor.client.request.get

internal suspend fun ApiClientImpl.fetchOutgoingFollowRequests(
    token: String,
    page: Int,
    pageSize: Int,
): OutgoingFollowRequestsDto {
    return httpClient.get("$apiUrl/api/social/follow-requests/outgoing") {
        configureRequestHeaders(token)
        url {
            // Called inside the url block, so page and pageSize go to this request's URL builder
            // rather than to the headers or body.
            pageParameters(page, pageSize)
        }
    }.body()
}

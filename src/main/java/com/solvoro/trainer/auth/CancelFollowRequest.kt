/*
 * Adds a suspend ApiClientImpl call that withdraws a follow request with an HTTP DELETE and
 * decodes the reply.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.CancelFollowResponseDto
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.statement.HttpResponse

/** Cancels the follow request for the given user. */
internal suspend fun ApiClientImpl.cancelFollowRequest(
    token: String,
    userId: Long,
): CancelFollowResponseDto {
    // The HTTP method, DELETE, distinguishes this from approval, which uses POST on the path with
    // an approve suffix.
    val response: HttpResponse = httpClient.delete("$apiUrl/api/social/follow-requests/$userId") {
        configureRequestHeaders(token)
    }
    return response.body()
}

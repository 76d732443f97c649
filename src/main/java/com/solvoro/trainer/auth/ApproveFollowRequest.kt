/*
 * Adds a suspend ApiClientImpl call that approves a follow request through the social API and
 * decodes the reply.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.ApproveFollowResponseDto
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse

/** Approves the pending follow request of the given user. */
internal suspend fun ApiClientImpl.approveFollowRequest(
    token: String,
    userId: Long,
): ApproveFollowResponseDto {
    // The user id is carried only in the path, and no request body is sent.
    val response: HttpResponse = httpClient.post("$apiUrl/api/social/follow-requests/$userId/approve") {
        configureRequestHeaders(token)
    }
    return response.body()
}

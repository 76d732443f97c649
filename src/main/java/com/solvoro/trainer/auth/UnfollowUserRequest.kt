/*
 * Sends an authenticated DELETE for a followed user and decodes the reply into an unfollow result.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.UnfollowUserResponseDto

import io.ktor.client.call.body
import io.ktor.client.request.delete

/**
 * Unfollows a user: `DELETE /api/social/follow/{userId}`.
 */
internal suspend fun ApiClientImpl.unfollowUserRequest(
    token: String,
    userId: Long
): UnfollowUserResponseDto = httpClient.delete("$apiUrl/api/social/follow/$userId") {
    // No body is sent; the user id travels only in the path.
    configureRequestHeaders(token)
}.body()

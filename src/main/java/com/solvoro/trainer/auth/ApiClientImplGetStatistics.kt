/*
 * Sends a GET for one user's statistics by user id, with token-based headers, and decodes the
 * reply into UserStatisticsDto.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.UserStatisticsDto
import io.ktor.client.call.body
import io.ktor.client.request.get

internal suspend fun ApiClientImpl.fetchUserStatistics(
    token: String,
    userId: Long,
): UserStatisticsDto =
    httpClient
        .get("$apiUrl/api/statistics/users/$userId") {
            configureRequestHeaders(token)
        }.body()

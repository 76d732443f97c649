/*
 * Fetches one page of a user's sessions from the API, optionally limited to a time window, through
 * the client's shared token and error-translation wrapper.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.UserSessionsResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlin.time.Instant

suspend fun ApiClientImpl.getUserSessions(
    token: String,
    userId: Long,
    from: Instant?,
    to: Instant?,
    page: Int,
    pageSize: Int,
): UserSessionsResponse {
    return doRequestWithErrorTranslation(token) { authToken ->
        httpClient.get("${apiUrl}/api/sessions") {
            configureRequestHeaders(this, authToken)
            url {
                parameters.append("userId", userId.toString())
                // A null bound is left out of the query entirely rather than sent empty, and a
                // present one is sent as epoch milliseconds, so an instant 1.5 seconds after the
                // epoch becomes "1500".
                from?.let { parameters.append("from", it.toEpochMilliseconds().toString()) }
                to?.let { parameters.append("to", it.toEpochMilliseconds().toString()) }
                parameters.append("pageNumber", page.toString())
                parameters.append("pageSize", pageSize.toString())
            }
        }.body()
    }
}

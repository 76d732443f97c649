/*
 * Declines the given user's follow request with an authenticated POST. It builds an
 * HttpRequestBuilder, hands it and the token to configureRequestHeaders, and executes it as an
 * HttpStatement.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.DeclineFollowResponseDto
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

internal suspend inline fun ApiClientImpl.declineFollowRequestInlined(
    token: String,
    userId: Long
): DeclineFollowResponseDto {
    val url = "$apiUrl/api/social/follow-requests/${userId}/decline"
    val client = httpClient
    val builder = HttpRequestBuilder()
    builder.method = HttpMethod.Post
    builder.url(url)
    configureRequestHeaders(builder, token)
    builder.expectSuccess
    builder.method = HttpMethod.Post
    val statement = HttpStatement(builder, client)
    val execResp = statement.execute()
    // body() converts the response into DeclineFollowResponseDto, the inferred return type.
    return execResp.call.body()
}

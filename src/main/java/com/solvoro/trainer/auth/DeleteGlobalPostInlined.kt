/*
 * Deletes the global post with the given id through an authenticated DELETE and returns the raw
 * HttpResponse, leaving status and body handling to the caller.
 */
package com.solvoro.trainer.auth

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

internal suspend inline fun ApiClientImpl.deleteGlobalPostInlined(token: String, id: Long): HttpResponse {
    // A Long id renders only as digits, plus a minus sign if negative.
    val url = "$apiUrl/api/social/posts/global/${id}"
    val client = httpClient
    val builder = HttpRequestBuilder()
    builder.method = HttpMethod.Delete
    builder.url(url)
    configureRequestHeaders(builder, token)
    builder.expectSuccess
    builder.method = HttpMethod.Delete
    val statement = HttpStatement(builder, client)
    return statement.execute()
}

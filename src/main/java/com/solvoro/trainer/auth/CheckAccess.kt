/*
 * Adds a suspend ApiClientImpl call that posts an access check as JSON to the access API and
 * returns the decoded answer.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.access.CheckAccessRequest
import com.solvoro.trainer.api.access.CheckAccessResponse
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

/** Sends the access check request as JSON and returns the server's answer. */
internal suspend fun ApiClientImpl.checkAccess(
    token: String,
    request: CheckAccessRequest,
): CheckAccessResponse {
    val response: HttpResponse = httpClient.post("$apiUrl/api/access/check") {
        configureRequestHeaders(token)
        // Declaring JSON lets content negotiation serialize the request object, and unlike the
        // follow-request calls, this call sends a body.
        contentType(ContentType.Application.Json)
        setBody(request)
    }
    return response.body()
}

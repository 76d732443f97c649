/*
 * Sends changed user details as a JSON PUT, authenticated with the caller's token, and decodes the
 * reply into a result object.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.auth.UpdateUserDetailsDto
import com.solvoro.trainer.api.auth.UpdateUserDetailsResultDto
import io.ktor.client.call.body
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun ApiClientImpl.doUpdateUserDetails(
        token: String,
        url: String,
        dto: UpdateUserDetailsDto
    ): UpdateUserDetailsResultDto {
        // Unlike the other two calls, the url comes complete from the caller and is not joined to
        // apiUrl here.
        return httpClient.put(url) {
            configureRequestHeaders(this, token)
            contentType(ContentType.Application.Json)
            setBody(dto)
        }.body()
    }

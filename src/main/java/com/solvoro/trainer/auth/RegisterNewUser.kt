/*
 * Registers a user by POSTing JSON to a caller-given URL, then stores the returned user's id in
 * the shared AuthState.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.auth.RegisterUserRequestDto
import com.solvoro.trainer.api.auth.RegisterUserResultDto
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal suspend fun ApiClientImpl.registerNewUser(
    token: String,
    url: String,
    registerUserRequestDto: RegisterUserRequestDto
): RegisterUserResultDto {
    val result: RegisterUserResultDto = httpClient.post(url) {
        configureRequestHeaders(token)
        contentType(ContentType.Application.Json)
        setBody(registerUserRequestDto)
    }.body()
    // Runs only after the body decodes, so a failed post or parse throws and leaves the earlier
    // userId unchanged.
    AuthState.userId = result.user.id
    return result
}

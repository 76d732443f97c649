/*
 * Fetches the public info of the user with the given id through an authenticated GET and decodes
 * it into a UserPublicInfoDto.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.UserPublicInfoDto
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get

internal suspend fun ApiClientImpl.requestUserInfo(token: String, id: Long): UserPublicInfoDto {
    return httpClient.get("$apiUrl/api/users/$id") {
        configureRequestHeaders(token)
        expectSuccess
    }.body<UserPublicInfoDto>()
}

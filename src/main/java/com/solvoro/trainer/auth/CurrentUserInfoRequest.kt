/*
 * Fetches user information with an authenticated GET to the API's users info endpoint, using the
 * given token, and decodes the response body into a UserDto.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.auth.UserDto
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.HttpMethod

class CurrentUserInfoRequest(private val token: String, private val apiClient: ApiClientImpl) {

    suspend fun execute(): UserDto {
        val url = "${apiClient.apiUrl}/api/users/info"
        return apiClient.httpClient.request(url) {
            apiClient.configureRequestHeaders(this, token)
            method = HttpMethod.Get
        }.body<UserDto>()
    }
}

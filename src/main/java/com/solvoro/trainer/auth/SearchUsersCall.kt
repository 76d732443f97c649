/*
 * Posts a user search query with the caller's token and decodes the JSON reply as a
 * UserSearchResponse.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.UserSearchResponse
import com.solvoro.trainer.api.social.UsersSearchRequestDto
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal suspend fun ApiClientImpl.searchUsersRequest(token: String, query: String): UserSearchResponse = httpClient.post("$apiUrl/api/users/search") {
    configureRequestHeaders(token)
    contentType(ContentType.Application.Json)
    // The raw query passes through makeSafe to build the request body, rather than being sent as
    // given.
    setBody(UsersSearchRequestDto.makeSafe(query))
}.body()

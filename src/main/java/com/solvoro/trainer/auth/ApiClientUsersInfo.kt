/*
 * Posts a list of user ids to the bulk user-info endpoint and decodes the reply, using the same
 * token and error-translation wrapper as the sessions request.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.UsersInfoRequestDto
import com.solvoro.trainer.api.social.UsersInfoResponse
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun ApiClientImpl.getUsersInfo(token: String, ids: List<Long>): UsersInfoResponse {
    return doRequestWithErrorTranslation(token) { authToken ->
        httpClient.post("${apiUrl}/api/users/info/bulk") {
            configureRequestHeaders(this, authToken)
            // The JSON content type tells Ktor which serializer to use for the DTO passed to
            // setBody.
            contentType(ContentType.Application.Json)
            setBody(UsersInfoRequestDto(ids))
        }.body()
    }
}

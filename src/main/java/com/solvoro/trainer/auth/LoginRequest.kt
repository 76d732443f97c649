/*
 * Sends a login POST to the given url with the token's headers, decodes the reply as
 * LoginResultDto and stores the user id in AuthState before returning the result.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.auth.LoginResultDto
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo

suspend fun ApiClientImpl.requestLogin(token: String, url: String): LoginResultDto {

    val client = httpClient
        return HttpRequestBuilder().apply {
            this.method = HttpMethod.Post
            url(url)
            configureRequestHeaders(this, token)
            // A non-2xx reply throws here, so it never reaches decoding or touches AuthState.
            this.expectSuccess = true
            this.method = HttpMethod.Post

        }.run { HttpStatement(this, client).execute() }.run {
            val loginResult = this.call.bodyNullable(typeInfo<LoginResultDto>()) as LoginResultDto
            // Runs on every successful login; a result without a user sets userId to null.
            AuthState.userId = loginResult.user?.id
            loginResult
        }
}

/*
 * Posts the current workout session to the realtime sessions endpoint and returns the raw
 * HttpResponse without reading it. The session is wrapped in a RunningSessionDto and serialized as
 * JSON by its declared type.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.social.WorkoutSessionInfo
import com.solvoro.trainer.api.status.RunningSessionDto
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.InternalAPI
import kotlin.reflect.typeOf

@OptIn(InternalAPI::class)
internal suspend fun ApiClientImpl.reportRunningSessionInlined(token: String, idToken: String, session: WorkoutSessionInfo): io.ktor.client.statement.HttpResponse = run {
    val url = "$apiUrl/api/realtime/sessions"
    val _builder = HttpRequestBuilder()
    _builder.method = HttpMethod.Post
    _builder.url(url)
    configureRequestHeaders(_builder, idToken)
    _builder.contentType(ContentType.Application.Json)
    // The session is converted before the OutgoingContent check, so that check tests the DTO and
    // not the session.
    val _body = RunningSessionDto(session)
    if (_body is OutgoingContent) {
        _builder.body = _body
        _builder.bodyType = null
    } else {
        _builder.body = _body
        _builder.bodyType = TypeInfo(RunningSessionDto::class, typeOf<RunningSessionDto>())
    }
    run {
        _builder.expectSuccess
    }

    _builder.method = HttpMethod.Post
    // The response is returned without decoding, so checking the status and reading the body are
    // left to the caller.
    HttpStatement(_builder, httpClient).execute()
}

/*
 * Sends a content report as a JSON POST to the moderation reports endpoint and decodes the reply
 * as ReportContentResultDto. The builder gets its headers from the token, a JSON content type, and
 * then the body with its declared type for serialization, and is executed on httpClient.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.moderation.ReportContentRequest
import com.solvoro.trainer.api.moderation.ReportContentResultDto
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.InternalAPI
import kotlin.reflect.typeOf

@OptIn(InternalAPI::class)
internal suspend fun ApiClientImpl.reportContentInlined(
    token: String,
    request: ReportContentRequest,
): ReportContentResultDto {
    val response: io.ktor.client.statement.HttpResponse = run {
        val url = "$apiUrl/api/moderation/reports"
        val _builder = HttpRequestBuilder()
        _builder.method = HttpMethod.Post
        _builder.url(url)
        configureRequestHeaders(_builder, token)
        // Applied after configureRequestHeaders, so it replaces any Content-Type that call may
        // have set.
        _builder.contentType(ContentType.Application.Json)
        if (request == null) {
            _builder.body = NullBody
            _builder.bodyType = TypeInfo(ReportContentRequest::class, typeOf<ReportContentRequest>())
        } else {
            // A body that is already OutgoingContent is sent unchanged, so it needs no bodyType
            // for choosing a serializer.
            if (request is OutgoingContent) {
                _builder.body = request
                _builder.bodyType = null
            } else {
                _builder.body = request
                _builder.bodyType = TypeInfo(ReportContentRequest::class, typeOf<ReportContentRequest>())
            }
        }
        run {
            _builder.expectSuccess
        }

        _builder.method = HttpMethod.Post
        HttpStatement(_builder, httpClient).execute()
    }
    // The cast throws if the decoded body is null, so a null reply fails here instead of being
    // returned.
    return response.call.bodyNullable(TypeInfo(ReportContentResultDto::class, typeOf<ReportContentResultDto>())) as ReportContentResultDto
}

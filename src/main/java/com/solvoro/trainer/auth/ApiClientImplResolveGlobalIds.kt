/*
 * Posts a global-id resolution request to a path the caller chooses under the sync API and decodes
 * the reply as ResolveGlobalIdsResponse. The request is built with headers from the token, a JSON
 * content type and a body with its declared type, and is then executed on httpClient.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.sync.ResolveGlobalIdsRequest
import com.solvoro.trainer.api.sync.ResolveGlobalIdsResponse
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
internal suspend fun ApiClientImpl.resolveGlobalIdsInlined(token: String, path: String, request: Any): ResolveGlobalIdsResponse {
    val response: io.ktor.client.statement.HttpResponse = run {
        // path is inserted without encoding. For example, "ids/resolve" gives
        // "$apiUrl/sync/ids/resolve", so each slash in path adds a segment.
        val url = "$apiUrl/sync/$path"
        val _builder = HttpRequestBuilder()
        _builder.method = HttpMethod.Post
        _builder.url(url)
        configureRequestHeaders(_builder, token)
        _builder.contentType(ContentType.Application.Json)
        if (request == null) {
            _builder.body = NullBody
            _builder.bodyType = TypeInfo(ResolveGlobalIdsRequest::class, typeOf<ResolveGlobalIdsRequest>())
        } else {
            if (request is OutgoingContent) {
                _builder.body = request
                _builder.bodyType = null
            } else {
                _builder.body = request
                // The declared type is always ResolveGlobalIdsRequest, whatever the runtime class
                // of request, and the serializer is chosen from it. Unless the caller passes
                // OutgoingContent, request should therefore be of that type.
                _builder.bodyType = TypeInfo(ResolveGlobalIdsRequest::class, typeOf<ResolveGlobalIdsRequest>())
            }
        }
        run {
            _builder.expectSuccess
        }

        _builder.method = HttpMethod.Post
        HttpStatement(_builder, httpClient).execute()
    }
    return response.call.bodyNullable(TypeInfo(ResolveGlobalIdsResponse::class, typeOf<ResolveGlobalIdsResponse>())) as ResolveGlobalIdsResponse
}

/*
 * Sends the same authenticated JSON GET as LatestElementsRequest and reads the response body as
 * Any?. The only difference is that it uses LatestElementsUrlConfig to append userId, pageNumber
 * and pageSize.
 */
package com.solvoro.trainer.auth

import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class LatestElementsRequestWithErrors (
    private val token: String,
    private val api: ApiClientImpl,
    private val path: String,
    private val userId: Long,
    private val pageNumber: Int,
    private val pageSize: Int
) {

    suspend fun execute() = api.httpClient.get {
        url("${api.apiUrl}/api/$path")
        api.configureRequestHeaders(this, token)
        contentType(ContentType.Application.Json)
        expectSuccess

        // Runs after url(String) so the appended query parameters survive. Each execute call
        // builds a fresh request, so the keys are not duplicated.
        url(LatestElementsUrlConfig(
            userId = userId,
            pageNumber = pageNumber,
            pageSize = pageSize
        ))

    }.body<Any?>()

}

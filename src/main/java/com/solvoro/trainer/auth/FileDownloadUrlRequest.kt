/*
 * Asks the API for a download URL for an S3 resource: it posts the resource, wrapped in an
 * S3DownloadRequest, as JSON and decodes the reply into an S3DownloadResponse.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.s3.S3DownloadRequest
import com.solvoro.trainer.api.s3.S3DownloadResponse
import com.solvoro.trainer.model.s3.S3Resource
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

class FileDownloadUrlRequest(private val token: String, private val apiClient: ApiClientImpl, private val s3Resource: S3Resource) {

    suspend fun execute(): S3DownloadResponse {
        val url = "${apiClient.apiUrl}/api/files/generateFileDownloadUrl"
        return apiClient.httpClient.request(url) {
            method = HttpMethod.Post
            apiClient.configureRequestHeaders(this, token)
            // The JSON content type tells the server, and the client's serializer, how to encode
            // the S3DownloadRequest body set next.
            contentType(ContentType.Application.Json)
            setBody(S3DownloadRequest(
                s3Resource
            ))
            method = HttpMethod.Post
        }.body<S3DownloadResponse>()
    }
}

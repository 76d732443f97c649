/*
 * Requests an upload-part URL for the given S3 resource by POSTing it to the API with the caller's
 * token, and returns the response body read as a plain String.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.s3.S3UploadPartRequest
import com.solvoro.trainer.model.s3.S3Resource
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal suspend fun ApiClientImpl.requestUploadPartUrl(token: String, s3Resource: S3Resource): String {
    return httpClient.post("$apiUrl/api/files/generateFileUploadPartUrl") {
        configureRequestHeaders(token)
        contentType(ContentType.Application.Json)
        // The resource is wrapped in S3UploadPartRequest and sent as the JSON request body.
        setBody(S3UploadPartRequest(s3Resource))
        expectSuccess
    }.body<String>()
}

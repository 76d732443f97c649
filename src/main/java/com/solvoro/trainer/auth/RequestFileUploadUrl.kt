/*
 * Requests an upload URL by POSTing the S3 resource, wrapped in an S3UploadRequest, as JSON with
 * the caller's token headers, and decodes the reply into S3UploadResponse.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.s3.S3UploadRequest
import com.solvoro.trainer.api.s3.S3UploadResponse
import com.solvoro.trainer.model.s3.S3Resource

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

internal suspend fun ApiClientImpl.requestFileUploadUrl(
    token: String,
    s3Resource: S3Resource
): S3UploadResponse {
    // apiUrl comes from the ApiClientImpl receiver, so the endpoint follows whatever base URL that
    // client holds.
    val urlString = "$apiUrl/api/files/generateFileUploadUrl"

    return httpClient
        .post {
            method = HttpMethod.Post
            url(urlString)
            val request = S3UploadRequest(s3Resource)
            configureRequestHeaders(token)
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()
}

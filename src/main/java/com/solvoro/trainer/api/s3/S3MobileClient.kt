/*
 * Moves byte arrays to and from S3 through presigned URLs. Each transfer first asks the manager
 * for a URL, gated by the rate limiter, then sends or fetches the bytes with the Ktor client on
 * the IO dispatcher. Reads and writes are limited separately, and a refused request throws
 * RateLimiterException carrying the limiter's current state.
 */
package com.solvoro.trainer.api.s3

import com.solvoro.trainer.model.s3.IRateLimiter
import com.solvoro.trainer.model.s3.RateLimiterException
import com.solvoro.trainer.model.s3.S3Resource
import com.solvoro.trainer.model.s3.TimeUnit
import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.readRawBytes
import io.ktor.http.HttpMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class S3MobileClient(
    private val manager: S3Manager,
    private val httpClient: HttpClient,
    private val rateLimiter: IRateLimiter
) {

    suspend fun uploadData(resource: S3Resource, data: ByteArray): S3Resource {
        return withContext(Dispatchers.IO)
        {
            val response = getUploadUrl(resource)
            // The PUT body is the raw array, and the returned resource comes from the URL response
            // rather than from anything read back from the PUT.
            httpClient.put { method = HttpMethod.Put; url(response.uploadPresignedUrl); setBody(data) }
            response.resource
        }
    }

    suspend fun downloadData(resource: S3Resource): ByteArray {
        return withContext(Dispatchers.IO) {

            // The read check runs here, before any network traffic, so a refusal throws and no GET
            // is sent.
            val downloadUrl = this@S3MobileClient.getDownloadUrl(resource).downloadPresignedUrl
            httpClient
                .prepareGet { url(downloadUrl) }
                .execute()
                .readRawBytes()
        }
    }

    suspend fun getUploadUrl(s3Resource: S3Resource): S3UploadResponse {
        // The write check comes before the manager call, so when it fails no upload URL is
        // requested.
        if(rateLimiter.tryAcquireWrite())
            {
                return manager.getFileUploadUrl(s3Resource)
            }else
            {
                throw RateLimiterException("Write rate limit exceeded ${rateLimiterStateString()}")
            }
    }
    suspend fun getDownloadUrl(s3Resource: S3Resource): S3DownloadResponse {
        if(rateLimiter.tryAcquireRead())
        {
            return manager.getFileDownloadUrl(s3Resource)
        }else
        {
            throw RateLimiterException("Read rate limit exceeded ${rateLimiterStateString()}")
        }
    }
    fun writeTokensUsed(unit: TimeUnit): Int = rateLimiter.writesCount(unit)

    /**
     * Builds a two-line read and write summary that is appended to limit errors.
     */
    private fun rateLimiterStateString(): String {
        val state = rateLimiter.getState()
        return """
            read: ${state.readState}
            write: ${state.writeState}
        """.trimIndent()
    }

}

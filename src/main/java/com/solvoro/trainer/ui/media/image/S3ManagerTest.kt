/*
 * Implements S3Manager by presigning requests with the given S3 client. Each single-resource
 * method builds a request for the configured bucket, keyed by the resource's fullPath. It presigns
 * that request for S3Resource.urlExpiration and returns the URL as a string, or wrapped in a
 * response type. The batch download method calls the single download method once per resource, so
 * no state is shared between calls.
 */
package com.solvoro.trainer.ui.media.image

import aws.sdk.kotlin.services.s3.S3Client
import aws.sdk.kotlin.services.s3.model.GetObjectRequest
import aws.sdk.kotlin.services.s3.model.PutObjectRequest
import aws.sdk.kotlin.services.s3.model.UploadPartRequest
import aws.sdk.kotlin.services.s3.presigners.presignGetObject
import aws.sdk.kotlin.services.s3.presigners.presignPutObject
import aws.sdk.kotlin.services.s3.presigners.presignUploadPart

import com.solvoro.trainer.api.s3.S3DownloadResponse
import com.solvoro.trainer.api.s3.S3Manager
import com.solvoro.trainer.api.s3.S3UploadResponse
import com.solvoro.trainer.model.s3.S3Resource

class S3ManagerTest (val client: S3Client, val bucketName : String) : S3Manager {

    override suspend fun getFileUploadUrl(s3Resource: S3Resource): S3UploadResponse {
        val request = PutObjectRequest {
            this.bucket = bucketName
            this.key = s3Resource.fullPath
        }
        return with(client) {
            // The upload response carries the same resource back with the URL, so the caller can
            // pair the URL with what it names.
            val req = presignPutObject(request, S3Resource.urlExpiration)
            val uploadUrl = req.url.toString()
            S3UploadResponse(uploadUrl, s3Resource)
        }
    }

    override suspend fun getUploadPartUrl(s3Resource: S3Resource): String {
        val request = UploadPartRequest {
            this.bucket = bucketName
            this.key = s3Resource.fullPath
        }
        return with(client) {
            val req = presignUploadPart(request, S3Resource.urlExpiration)
            req.url.toString()
        }
    }

    override suspend fun getFileDownloadUrl(s3Resource: S3Resource): S3DownloadResponse {
        val request = GetObjectRequest {
            this.bucket = bucketName
            this.key = s3Resource.fullPath
        }
        return with(client) {
            val req = presignGetObject(request, S3Resource.urlExpiration)
            val uploadUrl = req.url.toString()
            S3DownloadResponse(uploadUrl)
        }
    }

    override suspend fun getFileDownloadUrls(s3Resources: List<S3Resource>): List<String> {
        // The URLs come back in the same order as the input list, and an empty list gives an empty
        // list without presigning.
        return s3Resources.map { getFileDownloadUrl(it).downloadPresignedUrl }
    }

}

/*
 * Suspending contract that turns S3Resource descriptors into upload responses, part-upload URLs
 * and download URLs.
 */
package com.solvoro.trainer.api.s3

import com.solvoro.trainer.model.s3.S3Resource

interface S3Manager {
    suspend fun getFileUploadUrl(s3Resource: S3Resource): S3UploadResponse

    suspend fun getUploadPartUrl(s3Resource: S3Resource): String

    suspend fun getFileDownloadUrl(s3Resource: S3Resource): S3DownloadResponse

    /**
     * The batch form returns bare URL strings rather than S3DownloadResponse wrappers.
     */
    suspend fun getFileDownloadUrls(s3Resources: List<S3Resource>): List<String>
}

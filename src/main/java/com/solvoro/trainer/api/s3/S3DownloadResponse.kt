/*
 * Serializable response that carries one presigned download URL as a plain string.
 */
package com.solvoro.trainer.api.s3

import kotlinx.serialization.Serializable

@Serializable
data class S3DownloadResponse(val downloadPresignedUrl: String)

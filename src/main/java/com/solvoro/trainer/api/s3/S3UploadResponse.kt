/*
 * Serializable pair of a presigned upload URL string and an S3Resource, encoded as two fields by
 * kotlinx.serialization.
 */
package com.solvoro.trainer.api.s3

import com.solvoro.trainer.model.s3.S3Resource
import kotlinx.serialization.Serializable

@Serializable
data class S3UploadResponse(val uploadPresignedUrl: String, val resource: S3Resource)

/*
 * A serializable request body that wraps a single S3Resource.
 */
package com.solvoro.trainer.api.s3

import com.solvoro.trainer.model.s3.S3Resource
import kotlinx.serialization.Serializable

@Serializable
data class S3UploadPartRequest(val resource: S3Resource)

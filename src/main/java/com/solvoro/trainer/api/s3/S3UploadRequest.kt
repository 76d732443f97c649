/*
 * Wraps a single S3Resource in a kotlinx.serialization type, encoded as an object with one
 * resource field.
 */
package com.solvoro.trainer.api.s3

import com.solvoro.trainer.model.s3.S3Resource
import kotlinx.serialization.Serializable

@Serializable
data class S3UploadRequest(val resource: S3Resource)

/*
 * Serializable request that wraps the single S3Resource whose download is being asked for.
 */
package com.solvoro.trainer.api.s3

import com.solvoro.trainer.model.s3.S3Resource
import kotlinx.serialization.Serializable

@Serializable
data class S3DownloadRequest(val resource: S3Resource)

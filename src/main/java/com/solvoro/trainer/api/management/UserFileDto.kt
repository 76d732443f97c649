/*
 * Pairs a stored S3 resource with its URL for kotlinx serialization.
 */
package com.solvoro.trainer.api.management

import com.solvoro.trainer.model.s3.S3Resource
import kotlinx.serialization.Serializable

@Serializable
data class UserFileDto(
    val file: S3Resource,
    val url: String,
)

/*
 * A serializable pair of an Instant and a fetch URL string.
 */
package com.solvoro.trainer.ui.media.image

import kotlin.time.Instant

import kotlinx.serialization.Serializable

@Serializable
data class S3ResourceMetadata(val date : Instant, val fetchUrl : String)

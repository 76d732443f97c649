/*
 * Gives Coil a cache key for each S3Resource, taken as its fullUri, so requests for one resource
 * share cache entries.
 */
package com.solvoro.trainer.ui.media.image

import coil3.key.Keyer
import coil3.request.Options

import com.solvoro.trainer.model.s3.S3Resource

class S3ResourceKeyer : Keyer<S3Resource> {
    override fun key(data: S3Resource, options: Options): String = data.resKey()

    companion object {
        fun S3Resource.resKey(): String {
            return fullUri
        }
    }
}

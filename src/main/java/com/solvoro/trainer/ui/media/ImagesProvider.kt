/*
 * Maps an image tag to a bundled asset path, returning null if no such asset exists; the tag
 * "rest" selects a PNG, any other tag a JPG.
 */
package com.solvoro.trainer.ui.media

import androidx.compose.ui.graphics.painter.Painter

import com.solvoro.trainer.model.res.ImageResource
import com.solvoro.trainer.model.utils.LruCache

import java.util.Locale

class ImagesProvider {

    class ImagesCache(capacity: Int) :
        LruCache<String, Painter>(capacity)

    companion object {
        private const val MediaDir = "media/"
        private const val PngDir = "png/"
        private const val JpgExt = ".jpg"
        private const val PngExt = ".png"

        private const val ImagesCacheCapacity = 60

        private val lock = Any()

        private val smallCache = ImagesCache(ImagesCacheCapacity)
        private val fullCache = ImagesCache(ImagesCacheCapacity)

        fun findImageAsset(name: String): ImageResource? {
            // Locale.ROOT keeps this "rest" on any device locale; the match is case-sensitive, so
            // "Rest" gets the JPG path.
            val restTag = "Rest".lowercase(Locale.ROOT)
            val resource =
                    if (name == restTag) {
                        val png = getPngFromTag(name)
                        ImageResource(png)
                    } else {
                        val jpg = getJpgFromTag(name)
                        ImageResource(jpg)
                    }
            // A missing file gives null, leaving the fallback to callers.
            return if(resource.exists) resource else null
        }

        private fun getJpgFromTag(tag: String): String {
            // Tag "squat" gives "media/squat.jpg".
            return MediaDir + tag + JpgExt
        }

        private fun getPngFromTag(tag: String): String {
            // Tag "rest" gives "media/png/rest.png".
            return MediaDir + PngDir + tag + PngExt
        }

        /**
         * Existence is not checked here, unlike findImageAsset.
         */
        fun defaultImageAsset(): ImageResource {
            return ImageResource(MediaDir + PngDir + "default_image" + PngExt)
        }
    }
}

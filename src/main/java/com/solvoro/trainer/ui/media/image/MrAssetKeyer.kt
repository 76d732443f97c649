package com.solvoro.trainer.ui.media.image

import coil3.key.Keyer
import coil3.request.Options

import com.solvoro.trainer.model.res.ImageResource

/**
 * Bundled images are cached under their path among the app's resources, so one file gives one
 * cache entry however many ImageResource objects name it.
 */
class MrAssetKeyer : Keyer<ImageResource> {
    override fun key(data: ImageResource, options: Options): String = data.fullPath
}

/*
 * Supplies ImageResource bytes to the ResFetcher base by reading them with
 * ResUtils.readFileResourceContent, and registers with Coil through its Factory so ImageResource
 * values can be loaded as images.
 */
package com.solvoro.trainer.ui.media.image

import coil3.ImageLoader
import coil3.fetch.Fetcher
import coil3.request.Options

import com.solvoro.trainer.model.res.ImageResource
import com.solvoro.trainer.model.res.ResUtils

class ResImagesFetcher(
    res: ImageResource,
    options: Options,
) : ResFetcher<ImageResource>(res, options) {
    override fun getResourceData(): ByteArray? {
        return ResUtils.readFileResourceContent(res)
    }

    class Factory : Fetcher.Factory<ImageResource> {
        /**
         * Accepts every ImageResource and never returns null.
         */
        override fun create(
            data: ImageResource,
            options: Options,
            imageLoader: ImageLoader,
        ): Fetcher? {
            return ResImagesFetcher(
                res = data,
                options = options,
            )
        }
    }
}

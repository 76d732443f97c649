/*
 * Builds a Coil image loader that fetches network URIs through a shared HTTP client, and fetches
 * and caches ImageResource and S3Resource values with their own fetchers and keyers. It also runs
 * requests through S3Interceptor and decodes SVG. The built loader and the context given to it are
 * kept in public mutable fields for use elsewhere.
 */
package com.solvoro.trainer.ui.media.image

import android.annotation.SuppressLint
import android.content.Context
import coil3.ImageLoader
import coil3.Uri
import coil3.network.NetworkFetcher
import coil3.svg.SvgDecoder
import com.solvoro.trainer.api.s3.S3MobileClient
import com.solvoro.trainer.model.res.ImageResource
import com.solvoro.trainer.model.s3.S3Resource
import com.solvoro.trainer.network.createNetworkClient

@Suppress("NAME_SHADOWING")
object CoilImageLoaderFactory {
    /**
     * lazy runs createNetworkClient at most once, on first use, so every loader built here reuses
     * one client.
     */
    private val networkClientLazy = lazy { createNetworkClient() }

    @SuppressLint("StaticFieldLeak")
    var imageLoader: ImageLoader? = null

    var platformContext: Context? = null

    fun create(context: Context): ImageLoader {
        // Each call overwrites both fields, so the last create call decides which context and
        // loader are kept.
        platformContext = context

        return ImageLoader.Builder(context).components {
            add(
                factory = NetworkFetcher.Factory(
                    networkClient = { networkClientLazy.value }
                ),
                type = Uri::class
            )
            add(S3Interceptor())

            add(ResImagesFetcher.Factory(), ImageResource::class)
            add(S3ImagesFetcher.Factory(), S3Resource::class)
            add(MrAssetKeyer(), ImageResource::class)
            add(S3ResourceKeyer(), S3Resource::class)
            add(SvgDecoder.Factory())
        }.run {
            build()
        }.also {
            imageLoader = it
        }
    }
}

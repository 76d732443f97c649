/*
 * Turns a resource's raw bytes into a Coil fetch result: a subclass supplies the bytes through
 * getResourceData, readImage copies them into an okio buffer, and fetch wraps that buffer as an
 * image source.
 */
package com.solvoro.trainer.ui.media.image

import coil3.decode.DataSource
import coil3.decode.ImageSource
import coil3.fetch.FetchResult
import coil3.fetch.Fetcher
import coil3.fetch.SourceFetchResult
import coil3.request.Options

import okio.Buffer

/**
 * Abstract base for fetching app-resource bytes via [res] and returning them as Coil image data.
 */
abstract class ResFetcher<T>(
    protected val res: T,
    protected val options: Options,
) : Fetcher {
    override suspend fun fetch(): FetchResult? {
        val img = readImage() ?: return null
        // Leaves the MIME type unset and reports the bytes as read from disk; a null from
        // getResourceData has already returned null above.
        return SourceFetchResult(
            source = ImageSource(
                source = img,
                fileSystem = options.fileSystem,
            ),
            mimeType = null,
            dataSource = DataSource.DISK,
        )
    }

    protected fun readImage(): Buffer? {
        val resData = getResourceData() ?: return null
        val buffer = Buffer()
        buffer.write(resData)
        return buffer
    }

    protected abstract fun getResourceData(): ByteArray?
}

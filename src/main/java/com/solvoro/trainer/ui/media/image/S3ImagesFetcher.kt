/*
 * Loads images for S3Resource values by handing a download URL to whichever Coil fetcher accepts
 * it. A JSON metadata record in Coil's disk cache, keyed by fullUri, stores the last URL and when
 * it was saved. fetch reuses that URL while the record is under a day old; otherwise it drops the
 * entry, takes a URL from S3UrlRegistry or the API client, fetches, and writes a new record.
 */
package com.solvoro.trainer.ui.media.image

import co.touchlab.kermit.Logger

import coil3.ImageLoader
import coil3.annotation.ExperimentalCoilApi
import coil3.disk.DiskCache
import coil3.fetch.FetchResult
import coil3.fetch.Fetcher
import coil3.request.Options

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.s3.S3Resource
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.TtJson

import java.util.concurrent.CancellationException

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.builtins.nullable

import okio.FileSystem
import okio.buffer

@OptIn(ExperimentalCoilApi::class)
class S3ImagesFetcher(
    private val s3Resource: S3Resource,
    private val options: Options,
    private val imageLoader: ImageLoader,
) : Fetcher {
    override suspend fun fetch(): FetchResult? {
        val metadata = loadMetadata()
        // Reuses the stored URL only when disk-cache reads are enabled and the record is at most
        // one day old; if that fetch fails, control falls through to getting a new URL.
        if (options.diskCachePolicy.readEnabled && metadata != null && !snapshotExpired(metadata)) {
            val result = fetchFromNetwork(metadata.fetchUrl)
            if (result != null) {
                return result
            }
        }

        imageLoader.diskCache?.remove(s3Resource.resKey())

        val cached = S3UrlRegistry.get(s3Resource.fullUri)
        val url = cached ?: run {
            AppState.apiClient.s3Client.getDownloadUrl(
                s3Resource,
            ).downloadPresignedUrl
        }
        val result = fetchFromNetwork(url) ?: return null
        // Records the URL just used with the current time, so that later loads within a day skip
        // the URL lookup.
        writeToDiskCache(snapshot = null, fetchUrl = url)
        return result
    }

    private suspend fun fetchFromNetwork(url: String): FetchResult? {
        try {
            // Maps the URL string through Coil's registered mappers, then takes the fetcher from
            // the first factory that accepts it; having none raises an error, which is caught
            // below.
            val (networkFetcher: Fetcher) = imageLoader.components.map(url, options)
                .let { mapped ->
                    imageLoader.components.newFetcher(mapped, options, imageLoader)
                        ?: error("no supported fetcher")
                }

            return networkFetcher.fetch()
        } catch (e: Exception) {
            // Cancellation is rethrown so that coroutine cancellation still propagates; other
            // failures are logged and become null, so fetch can try a different URL.
            if (e is CancellationException) throw e
            Logger.w(e) { "Failed to fetch image from network for $url" }
            return null
        }
    }

    private fun loadMetadata(): S3ResourceMetadata? {
        // Returns null when there is no disk cache or no entry; the snapshot is closed on both the
        // success and the failure paths.
        val metadataSnapshot = loadFromDisk(s3Resource) ?: return null
        try {
            val metadata = readMetadata(metadataSnapshot)
            metadataSnapshot.close()
            return metadata
        } catch (_: Exception) {
            metadataSnapshot.closeQuietly()
        }
        return null
    }

    private fun loadFromDisk(s3Resource: S3Resource): DiskCache.Snapshot? =
        imageLoader.diskCache?.openSnapshot(s3Resource.resKey())

    /**
     * Age is compared in whole seconds against 86,400: a record written 90,000 seconds ago is
     * expired, and one written 80,000 seconds ago is not.
     */
    private fun snapshotExpired(metadata: S3ResourceMetadata?): Boolean = metadata == null ||
        DateTimeUtils.nowUtc().epochSeconds - metadata.date.epochSeconds >
        1.toDuration(DurationUnit.DAYS).inWholeSeconds

    private fun readMetadata(snapshot: DiskCache.Snapshot): S3ResourceMetadata? {
        // Decodes with a nullable serializer, so a stored JSON null yields null, as does any read
        // or parse failure.
        return try {
            getFileSystem().source(snapshot.metadata).buffer().use { source ->
                TtJson.liberal.decodeFromString(
                    S3ResourceMetadata.serializer().nullable,
                    source.readUtf8(),
                )
            }
        } catch (_: Exception) {
            null
        }
    }

    private fun writeToDiskCache(snapshot: DiskCache.Snapshot?, fetchUrl: String) {
        // With disk writes disabled nothing is stored, but a passed snapshot is still closed.
        if (!options.diskCachePolicy.writeEnabled) {
            snapshot?.closeQuietly()
            return
        }

        // Turns an open snapshot into an editor, or else opens a new editor under the resource
        // key.
        val metadataEditor = if (snapshot != null) {
            snapshot.closeAndOpenEditor()
        } else {
            imageLoader.diskCache?.openEditor(s3Resource.resKey())
        } ?: return // no disk cache or no editor available
        try {
            getFileSystem().sink(metadataEditor.metadata).buffer().use { sink ->
                sink.write(
                    TtJson.liberal.encodeToString(
                        S3ResourceMetadata.serializer(),
                        S3ResourceMetadata(
                            date = DateTimeUtils.nowUtc(),
                            fetchUrl = fetchUrl,
                        ),
                    ).toByteArray(),
                )
            }
            // The record becomes visible only once the edit is committed; on failure the edit is
            // aborted and the exception is rethrown to fetch.
            metadataEditor.commit()
        } catch (e: Exception) {
            metadataEditor.abortQuietly()
            throw e
        }
    }

    private fun getFileSystem(): FileSystem =
        imageLoader.diskCache?.fileSystem ?: options.fileSystem

    class Factory : Fetcher.Factory<S3Resource> {
        /**
         * Return a new fetcher to handle [data], or null if this class cannot handle the data.
         *
         * Important! This function may be called on the main thread. It is a function of last resort.
         * If you need to resolve data asynchronously then return a new instance of your fetcher
         * and do the resolution in [Fetcher#fetch]
         */
        override fun create(
            data: S3Resource,
            options: Options,
            imageLoader: ImageLoader,
        ): Fetcher {
            return S3ImagesFetcher(
                s3Resource = data,
                options = options,
                imageLoader = imageLoader,
            )
        }
    }

    companion object {
        /**
         * Generate a cache key to be used for the data from this resources Url
         *
         * @return cache key.
         */
        fun S3Resource.resKey(): String =
            fullUri
    }

    /**
     * Swallows only checked exceptions from close; runtime exceptions are rethrown.
     */
    internal fun AutoCloseable.closeQuietly() {
        try {
            close()
        } catch (rethrown: RuntimeException) {
            throw rethrown
        } catch (_: Exception) {
        }
    }

    internal fun DiskCache.Editor.abortQuietly() {
        try {
            abort()
        } catch (_: Exception) {
        }
    }
}

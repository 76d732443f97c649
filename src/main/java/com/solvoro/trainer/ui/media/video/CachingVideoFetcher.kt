/*
 * Downloads a video from an http(s) URL into a Coil disk cache and returns the path of the cached
 * data file, consulting the cache first when caching is enabled. Factory builds fetchers that
 * share one lazily created network client, while the companion map keeps a single DiskCache per
 * quality, so every factory reuses the same cache for a quality directory. fetch tries the cache,
 * then runs a request whose body is streamed into a cache editor and committed as a snapshot,
 * retrying the request once if no snapshot came back.
 */
package com.solvoro.trainer.ui.media.video

import co.touchlab.kermit.Logger
import coil3.disk.DiskCache
import coil3.annotation.InternalCoilApi
import coil3.network.CacheNetworkResponse
import coil3.network.HttpException
import coil3.network.NetworkClient
import coil3.network.NetworkHeaders
import coil3.network.NetworkRequest
import coil3.network.NetworkResponse
import coil3.network.NetworkResponseBody
import com.solvoro.trainer.model.workout.entities.MediaQuality
import com.solvoro.trainer.network.createNetworkClient
import kotlin.Lazy
import okio.FileSystem
import okio.Path

class CachingVideoFetcher(
    private val url: String,
    private val httpClient: Lazy<NetworkClient>,
    private val diskCache: Lazy<DiskCache>,
    private val cacheEnabled: Boolean = true,
) {
    companion object {
        val VIDEO_CACHE_ROOT: Path = FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("telmeto")
        /**
         * 512 * 1024 is computed as Int (524288), and only the final multiplication by 1024L
         * widens it to Long, giving 536870912 bytes per quality directory.
         */
        val CACHE_SIZE: Long = 512 * 1024 * 1024L
        /** One disk cache per quality directory, shared by every factory. */
        private val diskCaches = mutableMapOf<MediaQuality, DiskCache>()

        fun cacheDir(quality: MediaQuality): Path {
            // The lowercased enum name becomes a subdirectory, so each quality gets its own
            // size-capped cache.
            return VIDEO_CACHE_ROOT.resolve(quality.name.lowercase())
        }
    }

    class Factory {
        private val networkClientLazy: Lazy<NetworkClient> = lazy { createNetworkClient() }
        private val diskCache: (MediaQuality) -> DiskCache = { quality ->
            synchronized(diskCaches) {
                diskCaches.getOrPut(quality) {
                    DiskCache.Builder()
                        .directory(cacheDir(quality))
                        .maxSizeBytes(CACHE_SIZE)
                        .build()
                }
            }
        }

        fun create(data: String, quality: MediaQuality): CachingVideoFetcher? {
            if(!isApplicable(data)) return null
            return CachingVideoFetcher(
                url = data,
                httpClient = networkClientLazy,
                diskCache = lazy { diskCache(quality) },
            )
        }

        /**
         * Any string starting with http, including https, is accepted; for every other scheme
         * create returns null.
         */
        private fun isApplicable(data: String): Boolean = data.startsWith("http") || data.startsWith("https")
    }

    suspend fun fetch(): Path? {
        var snapshotNetwork: DiskCache.Snapshot? = null
        try {
            snapshotNetwork = readFromDiskCache()
            // On a cache hit the stored data file is returned directly, and the network is never
            // contacted.
            snapshotNetwork?.let { cachedData ->
                return cachedData.data
            }

            // The block runs while the response is still open inside executeRequest, so the body
            // can be streamed straight into the editor; the result is null when writeToDiskCache
            // cannot open an editor.
            val response = executeNetworkRequest(newRequest()) { response ->
                val responseBody = checkNotNull(response.body) { "body == null" }
                writeToDiskCache(response, responseBody)
            }
            response?.let {
                return response.data
            }

            // The first request produced no snapshot, so try once more.
            Logger.w { "NwFetcher fetch(), result == null, executeNetworkRequest()" }
            val result = executeNetworkRequest(newRequest()) { response ->
                val responseBody = checkNotNull(response.body) { "body == null" }
                writeToDiskCache(response, responseBody)
            }
            return result?.data
        } catch (e: Exception) {
            snapshotNetwork?.closeQuietly()
            throw e
        }
    }

    fun clearCacheForVideo(){
        diskCache.value.remove(diskCacheKey)
    }

    private fun readFromDiskCache(): DiskCache.Snapshot? {
        return if(cacheEnabled) {
            diskCache.value.openSnapshot(diskCacheKey)
        } else null
    }

    @OptIn(InternalCoilApi::class)
    private suspend fun writeToDiskCache(
        networkResponse: NetworkResponse,
        networkResponseBody: NetworkResponseBody,
    ): DiskCache.Snapshot? {
        // openEditor returns null when another edit is already in progress for this key.
        val editor = diskCache.value.openEditor(diskCacheKey) ?: return null
        try {
            // Headers are written to the metadata file before the body, so both are present by the
            // time the entry is committed.
            fileSystem.write(editor.metadata) {
                CacheNetworkResponse.writeTo(networkResponse, this)
            }
            networkResponseBody.writeTo(fileSystem, editor.data)
            return editor.commitAndOpenSnapshot()
        } catch (e: Exception) {
            editor.abortQuietly()
            networkResponseBody.close()
            throw e
        }
    }

    private fun newRequest(): NetworkRequest {
        return NetworkRequest(
            url = url,
            headers = NetworkHeaders.Builder().apply {
                if(!cacheEnabled) {
                    set(CACHE_CONTROL, "no-cache, only-if-cached")
                }
            }.build(),
        )
    }

    private suspend fun <T> executeNetworkRequest(
        request: NetworkRequest,
        block: suspend (NetworkResponse) -> T
    ): T {
        return httpClient.value.executeRequest(request) { response ->
            if (response.code !in 200..299
                && response.code != 304
            ) {
                throw HttpException(response)
            }
            block(response)
        }
    }

    /**
     * The whole URL is the key, so two URLs that differ only in their query string are cached as
     * separate entries.
     */
    private val diskCacheKey: String get() = url
    private val fileSystem: FileSystem get() = diskCache.value.fileSystem
}

const val CACHE_CONTROL = "Cache-Control"

fun DiskCache.Snapshot.closeQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        // Runtime exceptions still propagate, and only checked exceptions from close are ignored.
        throw e
    } catch (_: Exception) {}
}

fun DiskCache.Editor.abortQuietly() {
    try {
        // Unlike closeQuietly, this ignores every Exception, runtime ones included.
        abort()
    } catch (_: Exception) {}
}

/*
 * Maps raw S3 URLs to already-signed URLs in one process-wide, lock-guarded map capped at 1000
 * entries. Both register and get normalize URIs accepted by S3Resource.isTts3Uri to their fullUri,
 * falling back to the raw string if parsing throws, so both spellings of a resource share one key.
 */
package com.solvoro.trainer.ui.media.image

import com.solvoro.trainer.model.s3.S3Resource

/**
 * Global, normalized registry for pre-resolved S3 signed URLs.
 */
object S3UrlRegistry {
    /**
     * Insertion-ordered, so the first key is the oldest; re-registering an existing key replaces
     * its value without moving it.
     */
    private val registry = LinkedHashMap<String, String>()
    private val lock = Any()
    private const val MAX_REGISTRY_SIZE = 1000

    fun register(rawUrl: String, signedUrl: String) {
        if (rawUrl.isEmpty() || signedUrl.isEmpty()) return
        val key = if (S3Resource.isTts3Uri(rawUrl)) {
            try { S3Resource.fromTts3Uri(rawUrl).fullUri } catch (_: Exception) { rawUrl }
        } else {
            rawUrl
        }
        synchronized(lock) {
            registry[key] = signedUrl
            // Evict the oldest inserted entry once the size limit is exceeded
            if (registry.size > MAX_REGISTRY_SIZE) {
                // Each call adds at most one entry, so removing the single oldest key brings the
                // size back to 1000.
                val it = registry.keys.iterator()
                if (it.hasNext()) {
                    it.next()
                    it.remove()
                }
            }
        }
    }

    fun get(rawUrl: String): String? {
        if (rawUrl.isEmpty()) return null
        val key = if (S3Resource.isTts3Uri(rawUrl)) {
            try { S3Resource.fromTts3Uri(rawUrl).fullUri } catch (_: Exception) { rawUrl }
        } else {
            rawUrl
        }
        return synchronized(lock) { registry[key] }
    }

    fun clear() {
        synchronized(lock) {
            registry.clear()
        }
    }
}

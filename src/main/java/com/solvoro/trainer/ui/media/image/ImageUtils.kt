package com.solvoro.trainer.ui.media.image

import co.touchlab.kermit.Logger
import coil3.annotation.ExperimentalCoilApi
import coil3.request.ImageRequest

object ImageUtils {
    
    @OptIn(ExperimentalCoilApi::class)
    suspend fun downloadImageToLocalCache(urlString: String): String? {
        if (urlString.isEmpty()) return null
        
        val coil = CoilImageLoaderFactory.imageLoader ?: return null
        
        // Check if already in Coil disk cache
        val snapshot = try {
            // The URL string itself is the cache key looked up here.
            coil.diskCache?.openSnapshot(urlString)
        } catch (e: Exception) {
            Logger.e("Error opening Coil disk cache snapshot: $e")
            null
        }
        
        if (snapshot != null) {
            val path = snapshot.data.toString()
            snapshot.close()
            return if (!path.startsWith("file://")) "file://$path" else path
        }
        
        // If not cached, let Coil download it and populate the cache
        val context = CoilImageLoaderFactory.platformContext ?: return null
        val request = ImageRequest.Builder(context)
            .data(urlString)
            .build()
        
        try {
            // execute usually reports failure in its result rather than throwing. An unsuccessful
            // download therefore tends to fall through to the second lookup and end in null there.
            coil.execute(request) // Suspends until Coil has downloaded and cached the image
        } catch (e: Exception) {
            Logger.e("Failed to download remote exercise image using Coil: $e")
            return null
        }
        
        // Now it should exist in cache
        val newSnapshot = try {
            coil.diskCache?.openSnapshot(urlString)
        } catch (e: Exception) {
            null
        }
        
        if (newSnapshot != null) {
            val path = newSnapshot.data.toString()
            newSnapshot.close()
            return if (!path.startsWith("file://")) "file://$path" else path
        }
        
        // Reached when there is no disk cache or the image was not written to it.
        return null
    }
}

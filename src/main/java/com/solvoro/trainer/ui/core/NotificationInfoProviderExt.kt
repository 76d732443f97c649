/*
 * Builds a notification icon for a running workout by mapping the current top-level task's element
 * to media, the media tag to an image asset, and the asset's bytes to a bitmap. A null result
 * means the image bytes could not be read or decoded.
 */
package com.solvoro.trainer.ui.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.solvoro.trainer.model.res.ImageResource
import com.solvoro.trainer.model.res.ResUtils
import com.solvoro.trainer.model.workout.workout.RunningWorkout
import com.solvoro.trainer.ui.media.ImagesProvider
import com.solvoro.trainer.ui.media.MediaProvider

class NotificationInfoProviderExt : NotificationInfoProvider() {
    fun taskIcon(workout: RunningWorkout): Bitmap? {
        // With no current top-level task, the media lookup is skipped and the fixed default image
        // path is decoded instead.
        val currentTopLevelTask = workout.getCurrentTopLevelTask() ?: return defaultIcon()
        val element = currentTopLevelTask.currentTask().element
        val media = MediaProvider().getMedia(element)
        // An unknown tag falls back to the default asset, so a missing match alone never produces
        // a null icon.
        val imageAsset = ImagesProvider.findImageAsset(media.tag) ?: ImagesProvider.defaultImageAsset()
        return getImage(imageAsset)
    }

    companion object {
        fun defaultIcon(): Bitmap? {
            return getImage(ImageResource("media/png/default_image.png"))
        }

        fun getImage(asset: ImageResource): Bitmap? {
            val imageInBytes = ResUtils.readFileResourceContent(asset) ?: return null
            // Android's decodeByteArray returns null when the bytes are not a decodable image, so
            // callers must handle null here too.
            return BitmapFactory.decodeByteArray(imageInBytes, 0, imageInBytes.size)
        }
    }
}

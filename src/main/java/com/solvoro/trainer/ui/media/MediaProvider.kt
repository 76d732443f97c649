/*
 * Exposes embedded media through one content provider shared by all instances: instance methods
 * pass each element to its media resolver, and the companion lists all media.
 */
package com.solvoro.trainer.ui.media

import com.solvoro.trainer.model.dal.AssetProvider
import com.solvoro.trainer.model.dal.EmbeddedContentProvider
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.Media

class MediaProvider {
    fun getMedia(item: ElementInfo): Media {
        return mediaResolver.getMedia(item)
    }
    fun hasMedia(item: ElementInfo): Boolean {
        return mediaResolver.hasMedia(item)
    }

    companion object {
        private val contentProvider = EmbeddedContentProvider(AssetProvider())
        /**
         * The resolver is fetched once, when the companion is initialized.
         */
        private val mediaResolver = contentProvider.getMediaResolver()

        fun getAllMedia(): List<Media> = contentProvider.getMedia()
    }
}

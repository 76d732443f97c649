/*
 * Bundles one tag with an image link and two video links, and picks a video link by the requested
 * quality.
 */
package com.solvoro.trainer.model.workout.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Media(
    val tag: String,
    val image: String = "",
    val video: String = "",
    @SerialName("video_lq") val videoLq: String = ""
) {
    init {
        // Construction throws IllegalArgumentException once any link reaches 2500 characters.
        require(image.length < URL_LIMIT && video.length < URL_LIMIT && videoLq.length < URL_LIMIT)
    }

    companion object {
        const val URL_LIMIT = 2500
        fun empty() = Media(tag = "")
    }

    fun getVideo(quality: MediaQuality): String = when(quality) {
        MediaQuality.low -> videoLq
        MediaQuality.high -> video
    }

    /**
     * The tag is ignored here, so Media(tag) with only a tag counts as empty.
     */
    fun isEmpty(): Boolean = image.isEmpty() && video.isEmpty() && videoLq.isEmpty()

    // Hash by tag only; equal instances always share the tag.
    override fun hashCode(): Int = tag.hashCode()
}

/*
 * Resolves an element's media: its own links come first, else the list entry under its media tag,
 * or under item.id.tag if that tag is blank.
 */
package com.solvoro.trainer.model.workout.entities

class MediaResolver(mediaList: List<Media>) {
    /**
     * When tags repeat, the last entry wins.
     */
    private val mediaMap = mediaList.associateBy {it.tag }

    fun getMedia(item: ElementInfo): Media = if (!item.media.isEmpty()) item.media else {
        getMedia(item.media.tag.ifEmpty { item.id.tag })
    }

    fun hasMedia(item: ElementInfo) = when {
        !item.media.isEmpty() -> true
        else -> item.media.tag.ifEmpty { item.id.tag }.isNotEmpty()  && mediaMap.contains(
            item.media.tag.ifEmpty { item.id.tag }
        )
    }

    /**
     * An unknown tag yields a Media with no links instead of null.
     */
    private fun getMedia(tag: String): Media = mediaMap[tag] ?: Media(tag)

}

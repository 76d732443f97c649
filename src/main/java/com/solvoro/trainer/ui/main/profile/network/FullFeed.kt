/*
 * Keeps two feed lists, following and global, and derives paging cursors, merges and read state
 * from them. Changes return a new FullFeed instead of mutating the lists. updateSeenStatus scans
 * only the list named by the item's source and yields null when no flag flipped. The extension
 * below rewrites workout-session payloads: it registers the short-to-signed image URL pair and
 * drops the signed media.
 */
package com.solvoro.trainer.ui.main.profile.network

import com.solvoro.trainer.api.social.FeedEntityData
import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.api.social.FeedItemDto
import com.solvoro.trainer.api.social.WorkoutSessionData
import com.solvoro.trainer.api.social.WorkoutSessionInfo
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.ui.media.image.S3UrlRegistry
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.decodeFromJsonElement
import kotlin.time.Instant

@Serializable
data class FullFeed(
  val following: List<FeedItem> = emptyList(),
  val global: List<FeedItem> = emptyList(),
) {
  /**
   * Both cursors are null when their list is empty.
   */
  fun lastFeedPosition() = following.maxOfOrNull { it.data.id }
  fun lastGlobalTs() = global.maxOfOrNull { it.data.eventTime }

  fun merge(feed: FullFeed) = FullFeed(
    following = (following + feed.following).distinctBy { it.data.id },
    global = (global + feed.global).distinctBy { it.data.id },
  )

  /**
   * An id present in both lists keeps its following copy; the result is ordered newest eventTime
   * first.
   */
  fun combined() = (following + global)
    .distinctBy { it.data.id }
    .sortedByDescending { it.data.eventTime }

  fun hasUnseen(): Boolean {
    if (following.any { !it.seen }) {
      return true
    }
    return global.any { !it.seen }
  }

  fun allUsers(): List<Long?> {
    return following.map { it.data.owner } + global.map { it.data.owner }
  }

  fun updateSeenStatus(item: FeedItem): FullFeed? {
    return when (item.source) {
      FeedItemSource.Following -> updateSeenStatus(item, following)?.let { FullFeed(it, global) }
      FeedItemSource.Global -> updateSeenStatus(item, global)?.let { FullFeed(following, it) }
    }
  }

  // Marks every unseen item at or after the given one as seen; null when nothing changed.
  private fun updateSeenStatus(item: FeedItem, allItems: List<FeedItem>): List<FeedItem>? {
    var changed = false
    val updated = allItems.map { i ->
      if (i.data.id >= item.data.id && !i.seen) {
        changed = true
        i.copy(seen = true)
      } else {
        i
      }
    }
    return if (changed) {
      updated
    } else {
      null
    }
  }

  fun getNotSeen(): Set<String> {
    // Items sharing a uniqueKey collapse to one entry.
    return (following.filter { !it.seen } + global.filter { !it.seen })
      .map { it.uniqueKey }
      .toSet()
  }
}

/**
 * Registers the short↔long image URL mapping of a workout session in [S3UrlRegistry]
 * and returns a copy of the item with the signed media cleared.
 */
fun FeedItem.registerAndClearSignedMedia(): FeedItem {
  // Other entity types, a null payload or a payload that fails to decode return the item
  // unchanged.
  if (data.entityType != FeedEntityType.WorkoutSession) return this
  val rawData = data.data ?: return this
  val feedData = try {
    TtJson.liberal.decodeFromJsonElement<FeedEntityData>(rawData)
  } catch (e: Exception) {
    return this
  }

  if (feedData !is WorkoutSessionData) return this
  val session = feedData.sessionInfo ?: return this
  val shortImage = session.media?.image
  val longImage = session.mediaSigned?.image
  // Only register when both URLs are present and differ.
  if (!shortImage.isNullOrEmpty() && !longImage.isNullOrEmpty() && shortImage != longImage) {
    S3UrlRegistry.register(rawUrl = shortImage, signedUrl = longImage)
  }

  // Re-encode the session data with mediaSigned cleared.
  val cleaned = feedData.copy(sessionInfo = session.copy(mediaSigned = null))
  // Encoding goes through the base FeedEntityData serializer, matching the decode above.
  val cleanedJson = TtJson.liberal.encodeToJsonElement(FeedEntityData.serializer(), cleaned)
  return copy(data = data.copy(data = cleanedJson))
}

/*
 * Maps a lazy-list index to a content type by applying contentType to that item.
 */
package com.solvoro.trainer.ui.main.settings

import com.solvoro.trainer.ui.workout.run.VoiceInfo

private class VoiceSelectItemContentType<T>(private val contentType: (VoiceInfo?) -> T, private val items: List<VoiceInfo?>) : (Int) -> T {
  override fun invoke(index: Int): T {
    return contentType(items[index])
  }
}

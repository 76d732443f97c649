/*
 * Maps a lazy-list index to a key by applying key to that item.
 */
package com.solvoro.trainer.ui.main.settings

import com.solvoro.trainer.ui.workout.run.VoiceInfo

private class VoiceSelectItemKey<T>(private val key: (VoiceInfo?) -> T, private val items: List<VoiceInfo?>) : (Int) -> T {
  override fun invoke(index: Int): T {
    return key(items[index])
  }
}

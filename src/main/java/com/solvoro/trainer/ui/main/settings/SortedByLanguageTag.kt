/*
 * Orders voices by language tag. A null argument throws a NullPointerException.
 */
package com.solvoro.trainer.ui.main.settings

import com.solvoro.trainer.ui.workout.run.VoiceInfo

internal class SortedByLanguageTag : Comparator<VoiceInfo?> {
  override fun compare(a: VoiceInfo?, b: VoiceInfo?): Int {
    return compareValues(a!!.voice.languageTag, b!!.voice.languageTag)
  }
}

/*
 * Draws the lazy-list row at an index by passing the selection, that row's voice and a select
 * action to VoiceSelect. The action is remembered per state and voice.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.solvoro.trainer.ui.workout.run.VoiceInfo

private class VoiceSelectItemContent(
  private val items: List<VoiceInfo>,
  private val selected: MutableState<VoiceInfo?>
) :
  @Composable
  LazyItemScope.(Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) {
    val voice: VoiceInfo = items[index]
    VoiceSelect(
      selected.value,
      voice,
      remember(selected, voice) { voiceSelectAction(voice, selected) }
    )
  }
}

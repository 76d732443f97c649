package com.solvoro.trainer.ui.main.settings

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.solvoro.trainer.ui.workout.run.VoiceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Launches the scroll on the given scope rather than on the caller's own scope
internal fun launchVoiceSelectScroll(
  coroutineScope: CoroutineScope,
  current: VoiceInfo,
  lazyListState: LazyListState,
  voicesToShow: MutableState<List<VoiceInfo>>
) {
  // The scroll suspends, so it runs in its own coroutine and this call returns without waiting for
  // it to finish.
  coroutineScope.launch { scrollToSuitableVoice(current, lazyListState, voicesToShow) }
}

/*
 * Scrolls the voice list to the entry that best fits the current voice.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.solvoro.trainer.ui.workout.run.TextToSpeechProvider
import com.solvoro.trainer.ui.workout.run.VoiceInfo

suspend fun scrollToSuitableVoice(
    current: VoiceInfo?,
    lazyListState: LazyListState,
    voicesToShow: MutableState<List<VoiceInfo>>,
) {
    // This local shadows the parameter, so the rest of the function works on the plain list rather
    // than the state.
    val voicesToShow = readVoicesToShow(voicesToShow)
    val voiceToScrollTo = current?.id ?: ""
    // The index counts within voicesToShow, so it lines up with the items in the list being
    // scrolled.
    val index = TextToSpeechProvider.getMostSuitableVoiceIndex(voicesToShow, voiceToScrollTo)
    // A result of -1 leaves the list where it is; otherwise the scroll animates and suspends until
    // it finishes.
    if (index != -1) lazyListState.animateScrollToItem(index)
}

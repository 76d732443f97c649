/*
 * Initialises text to speech and selects the voice whose id matches the stored one, or null if
 * none does. Returns all voices sorted by language tag. A null voice list throws.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.storage.IPersistentState
import com.solvoro.trainer.ui.workout.run.TextToSpeechProvider
import com.solvoro.trainer.ui.workout.run.VoiceInfo

suspend fun loadVoices(persistentState: IPersistentState, voice: MutableState<VoiceInfo?>): List<VoiceInfo?> {
  TextToSpeechProvider.init()
  val voices: List<VoiceInfo>? = TextToSpeechProvider.getVoices()
  voice.value = voices!!.firstOrNull { v -> v.id == persistentState.voice }
  return voices.sortedWith(SortedByLanguageTag())
}

/*
 * Narrows the voice list to the typed text and records that text as the current filter.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.runtime.MutableState

import com.solvoro.trainer.ui.workout.run.VoiceInfo

fun applyVoiceFilter(
    text: String,
    availableVoices: List<VoiceInfo>,
    filter: MutableState<String>,
    voicesToShow: MutableState<List<VoiceInfo>>,
) {
    // The filter text is stored before the narrowed list is set.
    setFilterText(filter, text)
    // The match is a case-insensitive substring test on displayName, so "en" keeps "English".
    setVoicesToShow(voicesToShow, availableVoices.filter {
        it.displayName.contains(text, true)
    })
}

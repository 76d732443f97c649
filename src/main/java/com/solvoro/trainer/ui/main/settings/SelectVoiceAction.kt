/*
 * Gives each listed voice its own callback that marks that voice as selected.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.runtime.MutableState

import com.solvoro.trainer.ui.workout.run.VoiceInfo

class SelectVoiceAction(private val voice: VoiceInfo?, private val selected: MutableState<VoiceInfo?>) : Function1<VoiceInfo?, Unit> {
    override fun invoke(p1: VoiceInfo?) {
        // p1 is not used: selectVoice always gets the voice captured at construction, so each
        // instance selects the same voice on every call.
        selectVoice(selected, voice)
    }
}

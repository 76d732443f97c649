/*
 * Supplies the Android engine factory and the voice mapping that TextToSpeechProvider uses.
 */
package com.solvoro.trainer.ui.workout.run

import com.solvoro.trainer.ContextHolder
import nl.marc_apps.tts.TextToSpeechEngine
import nl.marc_apps.tts.TextToSpeechFactory
import nl.marc_apps.tts.Voice

val factory: TextToSpeechFactory
    get() = TextToSpeechFactory(ContextHolder.appContext, TextToSpeechEngine.SystemDefault)

fun Voice.getVoiceInfo(): VoiceInfo {
    // The id joins the name and the language tag, so voices with the same name but different
    // languages stay distinct.
    return VoiceInfo(this, name + languageTag, name)
}

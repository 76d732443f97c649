/*
 * Keeps one text-to-speech engine, shared across the app, and sends spoken text to it. enqueue
 * calls init, and init builds the engine through reinit only when none exists yet. reinit creates
 * the engine off the main thread and applies the saved voice before storing it. release clears the
 * shared reference before closing the engine, so the next init creates a fresh one.
 */
package com.solvoro.trainer.ui.workout.run

import com.solvoro.trainer.storage.AppLang
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.storage.appLocale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.marc_apps.tts.TextToSpeechInstance

object TextToSpeechProvider {

    /**
     * Null before the first init, after release, or when the factory returns no engine; callers
     * then do nothing or get an empty voice list.
     */
    private var tts: TextToSpeechInstance? = null

    suspend fun enqueue(text: String, clearQueue: Boolean = false) {
        init()
        withContext(Dispatchers.Default) {
            tts?.enqueue(text, clearQueue)
        }
    }

    suspend fun init() {
        if (tts == null) {
            reinit()
        }
    }

    suspend fun getVoices(): List<VoiceInfo> {
        return withContext(Dispatchers.Default) {
            // distinctBy keeps only the first voice for each name-plus-language id.
            tts?.voices?.map { it.getVoiceInfo() }?.distinctBy { it.id }?.toList() ?: emptyList()
        }
    }

    suspend fun reinit() {
        val newTts = create()
        if (newTts != null) {
            val state = PersistentState()
            // The voice is chosen before the engine is stored in tts, so enqueue never speaks with
            // a voice that was not chosen.
            newTts.updateVoice(state.voice)
        }
        // A failed creation also stores null here, so later enqueue calls try again through init.
        tts = newTts
    }

    fun release() {
        val locTts = tts ?: return
        tts = null
        locTts.close()
    }

    fun updateVoice(voice: String) {
        val locTts = tts ?: return
        locTts.updateVoice(voice)
    }

    suspend fun create(): TextToSpeechInstance? {
        return withContext(Dispatchers.Default) {
            factory.createOrNull()
        }
    }

    private fun TextToSpeechInstance.updateVoice(voice: String) {
       val voices =  this.voices.map { it.getVoiceInfo() }.toList()
       // When no voice matches, the index is -1 and getOrNull gives null, so the engine keeps its
       // current voice.
       val selectedVoice = voices.getOrNull(getMostSuitableVoiceIndex(voices, voice))?.voice
       if (selectedVoice != null) {
           this.currentVoice = selectedVoice
       }
    }

    // Order of preference: system default voice (default locale, no saved voice),
    // the saved voice id, then the first voice matching the app language; -1 if none.
    fun getMostSuitableVoiceIndex(voices: List<VoiceInfo>, voice: String): Int {
        val locale = appLocale

        if (locale == AppLang.Default && voice.isEmpty()) {
            val index = voices.indexOfFirst { it.voice.isDefault }
            if (index != -1) {
                return index
            }
        }

        if (voice.isNotEmpty()) {
            val exactIndex = voices.indexOfFirst { it.id == voice }
            if (exactIndex != -1) {
                return exactIndex
            }
        }

        // This is a substring match on the language tag, so any tag containing the locale code
        // counts.
        return voices.indexOfFirst { it.voice.languageTag.contains(locale.code) }
    }
}

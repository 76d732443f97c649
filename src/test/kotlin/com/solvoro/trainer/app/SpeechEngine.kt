package com.solvoro.trainer.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/**
 * The device's speech engine, the part of the host that Robolectric leaves out: its TextToSpeech binds no
 * engine, so it never reports ready (onInit) and offers no voice. Here, as an installed engine does, each new
 * TextToSpeech is reported ready on the main thread and offers the voices below, the one of the device's
 * language being its default; each text it speaks is printed ("  spoken: …"). Used as
 * @Config(shadows = [SpeechEngine::class]).
 */
@Implements(TextToSpeech::class)
class SpeechEngine : ShadowTextToSpeech() {
    @Implementation
    override fun initTts(): Int {
        VOICES.forEach { addVoice(it) }
        // the engine's service answers once it is bound, on the main thread
        Handler(Looper.getMainLooper()).post { onInitListener?.onInit(TextToSpeech.SUCCESS) }
        return TextToSpeech.SUCCESS
    }

    @Implementation
    protected fun getDefaultVoice(): Voice? = voices.firstOrNull { it.locale == Locale.getDefault() }

    @Implementation
    override fun speak(text: CharSequence?, queueMode: Int, params: Bundle?, utteranceId: String?): Int {
        println("  spoken: $text")
        return super.speak(text, queueMode, params, utteranceId)
    }

    private companion object {
        val VOICES = listOf("en-US" to "en-us-x-sfg-local", "en-GB" to "en-gb-x-gba-local", "ru-RU" to "ru-ru-x-ruf-local",
            "de-DE" to "de-de-x-deb-local").map { (tag, name) ->
            Voice(name, Locale.forLanguageTag(tag), Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, emptySet())
        }
    }
}

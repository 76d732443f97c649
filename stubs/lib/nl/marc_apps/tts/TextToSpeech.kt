// Stand-in for TextToSpeechKt (nl.marc-apps:tts, not served here), own code over Android's TextToSpeech:
// creates the engine, lists its voices, picks one and queues texts to speak.
package nl.marc_apps.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.coroutines.resume

enum class TextToSpeechEngine {
    SystemDefault
}

/**
 * A voice of the engine; [languageTag] is a BCP 47 tag such as "en-US".
 */
class Voice internal constructor(
    internal val platformVoice: android.speech.tts.Voice,
    val isDefault: Boolean,
) {
    val name: String get() = platformVoice.name
    val languageTag: String get() = platformVoice.locale.toLanguageTag()
}

class TextToSpeechFactory(private val context: Context, private val engine: TextToSpeechEngine) {
    /**
     * Starts the system engine and waits until it is ready; null when it fails to start.
     */
    suspend fun createOrNull(): TextToSpeechInstance? = withContext(Dispatchers.Main) {
        var engineRef: TextToSpeech? = null
        val status = suspendCancellableCoroutine { continuation ->
            engineRef = TextToSpeech(context.applicationContext) { status ->
                if (continuation.isActive) continuation.resume(status)
            }
            continuation.invokeOnCancellation { engineRef?.shutdown() }
        }
        val tts = engineRef ?: return@withContext null
        if (status == TextToSpeech.SUCCESS) {
            TextToSpeechInstance(tts)
        } else {
            tts.shutdown()
            null
        }
    }
}

class TextToSpeechInstance internal constructor(private val tts: TextToSpeech) {
    /**
     * The voices the engine offers; empty when it cannot list them.
     */
    val voices: Sequence<Voice>
        get() {
            val default = runCatching { tts.defaultVoice }.getOrNull()
            val all = runCatching { tts.voices }.getOrNull().orEmpty()
            return all.asSequence().map { Voice(it, it == default) }
        }

    var currentVoice: Voice?
        get() = runCatching { tts.voice }.getOrNull()?.let { Voice(it, it == runCatching { tts.defaultVoice }.getOrNull()) }
        set(value) {
            if (value != null) tts.voice = value.platformVoice
        }

    /**
     * Queues [text] after what is being spoken, or with [clearQueue] drops that first.
     */
    fun enqueue(text: String, clearQueue: Boolean = false) {
        val mode = if (clearQueue) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
        tts.speak(text, mode, null, UUID.randomUUID().toString())
    }

    fun close() {
        tts.stop()
        tts.shutdown()
    }
}

/*
 * Plays countdown beeps. playSound maps a TimeRemained value to an Android raw resource and starts
 * a new MediaPlayer for it. The top-level getSoundRes maps the same three cases to audio file
 * paths as FileResource.
 */
package com.solvoro.trainer.ui.workout.run

import android.media.MediaPlayer

import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.model.res.FileResource
import com.solvoro.trainer.ui.R

class SoundNotificator {

    fun playSound(sound: TimeRemained) {
        val soundRes = getSoundRes(sound)
        // Each call makes its own player, which releases itself once playback completes.
        MediaPlayer.create(ContextHolder.appContext, soundRes).apply { setOnCompletionListener { it.release() } }.start()
    }

    private fun getSoundRes(sound: TimeRemained): Int {
        return when (sound) {
            TimeRemained.Seconds10 -> R.raw.beep_2000hz_1_25s
            TimeRemained.Seconds5to1 -> R.raw.beep_2000hz_0_25s
            TimeRemained.Seconds0 -> R.raw.beep_2000hz_1s
        }
    }
}

fun getSoundRes(sound: TimeRemained): FileResource {
    return when (sound) {
        TimeRemained.Seconds10 -> FileResource("audio/beep_2000Hz_1_25s.wav")
        TimeRemained.Seconds5to1 -> FileResource("audio/beep_2000Hz_0_25s.wav")
        TimeRemained.Seconds0 -> FileResource("audio/beep_2000Hz_1s.wav")
    }
}

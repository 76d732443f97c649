package com.solvoro.trainer.ui.workout.run

import com.solvoro.trainer.model.res.FileResource

/**
 * Each case mirrors the Android raw resource chosen for the same TimeRemained value.
 */
fun getSoundRes(sound: TimeRemained): FileResource {
    return when (sound) {
        TimeRemained.Seconds10 -> FileResource("audio/beep_2000Hz_1_25s.wav")
        TimeRemained.Seconds5to1 -> FileResource("audio/beep_2000Hz_0_25s.wav")
        TimeRemained.Seconds0 -> FileResource("audio/beep_2000Hz_1s.wav")
    }
}

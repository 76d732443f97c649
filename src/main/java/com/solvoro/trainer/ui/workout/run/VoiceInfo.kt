/*
 * Pairs a text-to-speech Voice with an id and display name.
 */
package com.solvoro.trainer.ui.workout.run

import nl.marc_apps.tts.Voice

data class VoiceInfo(
    val voice: Voice,
    val id: String,
    val displayName: String,
)

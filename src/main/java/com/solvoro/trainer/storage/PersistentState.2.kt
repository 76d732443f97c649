package com.solvoro.trainer.storage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

import com.solvoro.trainer.ui.workout.run.TextToSpeechProvider

@Composable
fun rememberAppLang(): AppLang {
    val appLocale = getAppLocale()
    // Keyed on the language, so the speech provider reinitialises only when it changes.
    LaunchedEffect(appLocale) {
        TextToSpeechProvider.reinit()
    }
    return remember(appLocale) {appLocale}
}

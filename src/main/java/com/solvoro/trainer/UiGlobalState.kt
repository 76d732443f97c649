/*
 * Holds app-wide UI settings: two fixed flags, plus the theme and base color as Compose states, so
 * composables reading them recompose when they change.
 */
package com.solvoro.trainer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.solvoro.trainer.ui.theme.ThemeType

object UiGlobalState {
    val useCustomFont = false

    val useDynamicTheme = false

    val theme: MutableState<ThemeType> = mutableStateOf(ThemeType.SystemDefault)

    val themeBaseColor: MutableState<ThemeBaseColor> = mutableStateOf(ThemeBaseColor.Blue)
}

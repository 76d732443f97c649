/*
 * Wraps app content in a MaterialTheme whose colors and typography are read from shared
 * UiGlobalState. On entry, the stored theme type is loaded from PersistentState into global state
 * and the base color is set to blue. The base color picks one of four theme sets, which then
 * builds a color scheme from the theme type and the dynamic-color flag. isDarkTheme reads the same
 * theme state, so it follows whatever TelmeToTheme last loaded.
 */
package com.solvoro.trainer.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.solvoro.trainer.ThemeBaseColor
import com.solvoro.trainer.UiGlobalState
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.theme.red.redThemes
import com.solvoro.trainer.ui.theme.blue.blueThemes
import com.solvoro.trainer.ui.theme.green.greenThemes
import com.solvoro.trainer.ui.theme.yellow.yellowThemes

/**
 * Only the three accent roles are set, so every other dark role keeps the Material 3 default.
 */
val TrueDarkColorScheme = darkColorScheme(
    primary = TrueColors.purple80,
    secondary = TrueColors.purpleGrey80,
    tertiary = TrueColors.pink80,
)

/**
 * Sets only the on-colors, background and surface, so primary and the other accent roles keep the
 * library defaults.
 */
val TrueLightColorScheme = lightColorScheme(
    onPrimary = Color.White,
    onSecondary = Color.Black,
    onTertiary = Color.White,

    background = Color(0xFFFFFBFE),
    onBackground = Color(0xFF1C1B1F),

    surface = Color(0xFFFFFBFE),
    onSurface = Color(0xFF1C1B1F),
)

@Composable
fun TelmeToTheme(
    dynamicColor: Boolean = UiGlobalState.useDynamicTheme,
    content: @Composable () -> Unit
) {

    val theme = UiGlobalState.theme
    // Keyed on the state holder rather than its value, so this runs on entry and not on each theme
    // change.
    LaunchedEffect(theme) {
        UiGlobalState.theme.value = PersistentState().theme
        UiGlobalState.themeBaseColor.value = ThemeBaseColor.Blue
    }

    // The theme set is recomputed only when the base color changes.
    val themes = remember(UiGlobalState.themeBaseColor.value) {
        when(UiGlobalState.themeBaseColor.value){
            ThemeBaseColor.Red -> redThemes
            ThemeBaseColor.Blue -> blueThemes
            ThemeBaseColor.Green -> greenThemes
            ThemeBaseColor.Yellow -> yellowThemes
        }
    }

    val colorScheme = themes.determineColorScheme(
        dynamicColor = dynamicColor,
        themeType = UiGlobalState.theme.value
    )

    val typography = if (UiGlobalState.useCustomFont) {
        StyledTypography()
    } else {
        MaterialTheme.typography
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = content
    )
}

@Composable
fun isDarkTheme() : Boolean {
    return if(UiGlobalState.theme.value == ThemeType.SystemDefault){
        // take system default
        isSystemInDarkTheme()
    } else {
        // take theme-provided preference
        UiGlobalState.theme.value.isDark()
    }
}

package com.solvoro.trainer.ui.theme.blue

import androidx.compose.ui.graphics.Color
import com.solvoro.trainer.ui.theme.Themes

/**
 * The color schemes of the Blue base color.
 */
val blueThemes = Themes(
    primary = Color(0xFF0678C5),
    secondary = Color(0xFF535F70),
    tertiary = Color(0xFF6B5778),
)

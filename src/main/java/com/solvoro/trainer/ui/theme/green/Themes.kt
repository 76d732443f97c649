package com.solvoro.trainer.ui.theme.green

import androidx.compose.ui.graphics.Color
import com.solvoro.trainer.ui.theme.Themes

/**
 * The color schemes of the Green base color.
 */
val greenThemes = Themes(
    primary = Color(0xFF3B6939),
    secondary = Color(0xFF52634F),
    tertiary = Color(0xFF39656B),
)

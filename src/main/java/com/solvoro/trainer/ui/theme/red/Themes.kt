package com.solvoro.trainer.ui.theme.red

import androidx.compose.ui.graphics.Color
import com.solvoro.trainer.ui.theme.Themes

/**
 * The color schemes of the Red base color.
 */
val redThemes = Themes(
    primary = Color(0xFFB3261E),
    secondary = Color(0xFF775652),
    tertiary = Color(0xFF715B2E),
)

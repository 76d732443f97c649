package com.solvoro.trainer.ui.theme.yellow

import androidx.compose.ui.graphics.Color
import com.solvoro.trainer.ui.theme.Themes

/**
 * The color schemes of the Yellow base color.
 */
val yellowThemes = Themes(
    primary = Color(0xFF6D5E0F),
    secondary = Color(0xFF665E40),
    tertiary = Color(0xFF43664E),
)

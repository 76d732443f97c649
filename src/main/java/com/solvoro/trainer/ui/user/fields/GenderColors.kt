package com.solvoro.trainer.ui.user.fields

import androidx.compose.ui.graphics.Color

/** Tint of the man's picture in the gender choice. */
val MenColor = Color(0xFF1E88E5)

/** Tint of the woman's picture in the gender choice. */
val WomenColor = Color(0xFFD81B60)

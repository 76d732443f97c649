/*
 * Groups a color role with its on-color and container pair.
 */
package com.solvoro.trainer.ui.theme.red

import androidx.compose.ui.graphics.Color

data class ColorFamily(
    val color: Color,
    val onColor: Color,
    val colorContainer: Color,
    val onColorContainer: Color,
)

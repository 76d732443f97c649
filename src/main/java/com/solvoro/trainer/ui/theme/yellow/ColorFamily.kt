/*
 * Same four-color group as the red theme, declared separately here.
 */
package com.solvoro.trainer.ui.theme.yellow

import androidx.compose.ui.graphics.Color

data class ColorFamily(
    val color: Color,
    val onColor: Color,
    val colorContainer: Color,
    val onColorContainer: Color,
)

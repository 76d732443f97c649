/*
 * Groups one color role: base, container and their matching on-colors.
 */
package com.solvoro.trainer.ui.theme.green

import androidx.compose.ui.graphics.Color

data class ColorFamily(val color: Color, val onColor: Color, val colorContainer: Color, val onColorContainer: Color)

/*
 * Describes the look of a selector: color, border, enabled flag and shape are read as Compose
 * State inside composition, while sizeMultiplier is a plain Float.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

interface  SelectorProperties {
    @Composable
    fun color(): State<Color>

    @Composable
    fun border(): State<BorderStroke>

    @Composable
    fun enabled(): State<Boolean>

    @Composable
    fun shape(): State<Shape>

    fun sizeMultiplier(): Float
}

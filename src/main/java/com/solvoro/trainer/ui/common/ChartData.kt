/*
 * Pairs one chart item with its amount and drawing color.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.ui.graphics.Color

data class ChartData<T>(
    val item: T,
    val amount: Float,
    val color: Color
)

/*
 * Supplies theme-based default selector settings for a wheel picker, so callers pass only the
 * values they want to change.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * selectorProperties must be called from a composable because its color and border defaults read
 * MaterialTheme.colorScheme. The arguments are passed positionally to DefaultSelectorProperties.
 */
object WheelPickerDefaults {

    /** The default selector configuration of [WheelPicker](#WheelPicker). */
    @Composable
    fun selectorProperties(
        enabled: Boolean = true,
        shape: Shape = RoundedCornerShape(16.dp),
        color: Color = MaterialTheme.colorScheme.primary.copy(alpha = 0.2f),
        border: BorderStroke = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
        sizeMultiplier: Float = 1f
    ): SelectorProperties = DefaultSelectorProperties(
        enabled, shape, color, border, sizeMultiplier
    )
}

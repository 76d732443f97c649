/*
 * Pairs a scale bar's drawn width with its label text.
 */
package org.maplibre.compose.material3

import androidx.compose.ui.unit.Dp

internal data class ScaleBarParams(
    val barWidth: Dp,
    val text: String,
)

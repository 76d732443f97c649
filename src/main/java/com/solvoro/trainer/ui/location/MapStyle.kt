/*
 * Describes a map style: base style, layer anchor, dark flag and display name.
 */
package com.solvoro.trainer.ui.location

import org.maplibre.compose.layers.Anchor
import org.maplibre.compose.style.BaseStyle

interface MapStyle {
    val base: BaseStyle
    val anchorBelowSymbols: Anchor
    val isDark: Boolean
    val displayName: String
}

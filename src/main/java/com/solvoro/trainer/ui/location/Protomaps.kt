package com.solvoro.trainer.ui.location

import org.maplibre.compose.layers.Anchor
import org.maplibre.compose.style.BaseStyle

/**
 * Protomaps base map styles. The style is given inline and has no symbol layers of its own, so map
 * layers go on top.
 */
enum class Protomaps(
    override val isDark: Boolean,
    override val displayName: String,
    backgroundColor: String,
) : MapStyle {
    Light(isDark = false, displayName = "Light", backgroundColor = "#f2efe9");

    override val base: BaseStyle = BaseStyle.Json(
        """{"version":8,"name":"protomaps-$name","sources":{},"layers":[{"id":"background","type":"background","paint":{"background-color":"$backgroundColor"}}]}"""
    )

    override val anchorBelowSymbols: Anchor = Anchor.Top
}

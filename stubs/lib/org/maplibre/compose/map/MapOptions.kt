// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose): the native MapLibre renderer can't
// run here, so the map is a plain box that lays out its markers by their coordinates (see map/MaplibreMap.kt).
package org.maplibre.compose.map

import androidx.compose.foundation.layout.PaddingValues

data class MapOptions(
    val renderOptions: RenderOptions = RenderOptions.Standard,
    val gestureOptions: GestureOptions = GestureOptions.Standard,
    val ornamentOptions: OrnamentOptions = OrnamentOptions(),
)

/** How the map renders; the plain map has one way only. */
class RenderOptions private constructor() {
    companion object {
        val Standard = RenderOptions()
    }
}

/** Which gestures the map takes; the plain map takes taps only. */
class GestureOptions private constructor() {
    companion object {
        val Standard = GestureOptions()
    }
}

/** The map's own ornaments and their padding; the plain map draws none of them. */
data class OrnamentOptions(
    val padding: PaddingValues = PaddingValues(),
    val isLogoEnabled: Boolean = true,
    val isCompassEnabled: Boolean = true,
    val isScaleBarEnabled: Boolean = true,
    val isAttributionEnabled: Boolean = true,
) {
    companion object {
        val onlyLogo = OrnamentOptions(isCompassEnabled = false, isScaleBarEnabled = false, isAttributionEnabled = false)
    }
}

// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose): the native MapLibre renderer can't
// run here, so a style is kept as given and not loaded.
package org.maplibre.compose.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** The base map a MaplibreMap draws: a style document given inline. */
sealed interface BaseStyle {
    data class Json(val json: String) : BaseStyle
}

/** State of the map's loaded style; the stand-in loads none. */
class StyleState

@Composable
fun rememberStyleState(): StyleState = remember { StyleState() }

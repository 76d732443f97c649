// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose): the native MapLibre renderer can't
// run here. A layer lays out one marker per point feature of its source, at the feature's place on the
// plain map (see map/MaplibreMap.kt), described by the layer id; a tap on a marker goes to the layer's click
// handler, and when that passes it on, to the map's.
package org.maplibre.compose.layers

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.serialization.json.JsonObject
import org.maplibre.compose.expressions.ast.Expression
import org.maplibre.compose.expressions.ast.ImageLiteral
import org.maplibre.compose.expressions.ast.colorAt
import org.maplibre.compose.expressions.value.ColorValue
import org.maplibre.compose.expressions.value.ImageValue
import org.maplibre.compose.map.LocalMapView
import org.maplibre.compose.sources.GeoJsonSource
import org.maplibre.compose.util.ClickResult
import org.maplibre.spatialk.geojson.Feature
import org.maplibre.spatialk.geojson.Geometry
import org.maplibre.spatialk.geojson.Point

typealias FeaturesClickHandler = (List<Feature<Geometry, JsonObject>>) -> ClickResult?

/** Where a layer goes among the style's layers. */
sealed interface Anchor {
    data object Top : Anchor
}

@Composable
fun SymbolLayer(
    id: String,
    source: GeoJsonSource,
    iconImage: Expression<ImageValue>,
    onClick: FeaturesClickHandler? = null,
) {
    val painter = (iconImage as? ImageLiteral)?.painter
    Markers(id, source, ICON_SIZE, onClick) {
        if (painter != null) Image(painter, contentDescription = null)
    }
}

@Composable
fun HeatmapLayer(
    id: String,
    source: GeoJsonSource,
    color: Expression<ColorValue>,
    onClick: FeaturesClickHandler? = null,
) {
    val densest = color.colorAt(1.0)
    Markers(id, source, HEAT_SIZE, onClick) {
        Box(Modifier.size(HEAT_SIZE).background(densest, CircleShape))
    }
}

@Composable
private fun Markers(
    id: String,
    source: GeoJsonSource,
    size: Dp,
    onClick: FeaturesClickHandler?,
    marker: @Composable () -> Unit,
) {
    val view = LocalMapView.current ?: return
    for (feature in source.features) {
        val point = feature.geometry as? Point ?: continue
        val at = view.offsetOf(point.coordinates)
        Box(
            Modifier
                .offset(at.x - size / 2, at.y - size / 2)
                .size(size)
                .testTag(id)
                .semantics { contentDescription = id }
                .clickable {
                    @Suppress("UNCHECKED_CAST")
                    val result = onClick?.invoke(listOf(feature as Feature<Geometry, JsonObject>))
                    if (result != ClickResult.Consume) view.onMapClick(point.coordinates, at)
                }
        ) { marker() }
    }
}

private val ICON_SIZE = 24.dp
private val HEAT_SIZE = 32.dp

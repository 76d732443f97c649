// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose): the native MapLibre renderer can't
// run here, so the map is a plain box that lays out its markers by their coordinates (see map/MaplibreMap.kt).
package org.maplibre.compose.sources

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.maplibre.spatialk.geojson.Feature
import org.maplibre.spatialk.geojson.FeatureCollection
import org.maplibre.spatialk.geojson.GeoJsonObject

/** The data of a GeoJSON source. */
sealed interface GeoJsonData {
    data class Features(val geoJson: GeoJsonObject) : GeoJsonData
}

/** A source of map features; layers draw its features. */
class GeoJsonSource(val data: GeoJsonData) {
    val features: List<Feature<*, *>>
        get() = when (val geoJson = (data as GeoJsonData.Features).geoJson) {
            is Feature<*, *> -> listOf(geoJson)
            is FeatureCollection<*, *> -> geoJson.features
            else -> emptyList()
        }
}

@Composable
fun rememberGeoJsonSource(data: GeoJsonData): GeoJsonSource = remember(data) { GeoJsonSource(data) }

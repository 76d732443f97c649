// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose): the native MapLibre renderer can't
// run here, so the map is a plain box that lays out its markers by their coordinates (see map/MaplibreMap.kt).
package org.maplibre.compose.util

/** What a click handler did with a click: Consume ends it, Pass hands it on to the map below. */
enum class ClickResult { Pass, Consume }

// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose): the native MapLibre renderer can't
// run here, so the map is a plain box that lays out its markers by their coordinates (see map/MaplibreMap.kt).
package org.maplibre.compose.expressions.value

/** The kinds of value a map expression gives. */
interface ExpressionValue

interface ImageValue : ExpressionValue

interface ColorValue : ExpressionValue

interface NumberValue : ExpressionValue

interface InterpolationValue : ExpressionValue

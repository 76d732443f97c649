// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose): the native MapLibre renderer can't
// run here, so the map is a plain box that lays out its markers by their coordinates (see map/MaplibreMap.kt).
package org.maplibre.compose.expressions.ast

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.painter.Painter
import org.maplibre.compose.expressions.value.ColorValue
import org.maplibre.compose.expressions.value.ExpressionValue
import org.maplibre.compose.expressions.value.ImageValue
import org.maplibre.compose.expressions.value.InterpolationValue
import org.maplibre.compose.expressions.value.NumberValue

/** A value of a layer's property, worked out per feature by the map. */
interface Expression<out T : ExpressionValue>

class ImageLiteral(val painter: Painter) : Expression<ImageValue>

class ColorLiteral(val color: Color) : Expression<ColorValue>

object LinearInterpolation : Expression<InterpolationValue>

object HeatmapDensity : Expression<NumberValue>

class Interpolation<T : ExpressionValue>(
    val type: Expression<InterpolationValue>,
    val input: Expression<NumberValue>,
    val stops: List<Pair<Number, Expression<T>>>,
) : Expression<T>

/** The colour at the given input: the stops' colours, linearly blended between stops. */
fun Expression<ColorValue>.colorAt(input: Double): Color = when (this) {
    is ColorLiteral -> color
    is Interpolation<*> -> {
        val points = stops.map { (at, value) -> at.toDouble() to @Suppress("UNCHECKED_CAST") (value as Expression<ColorValue>) }
        val upper = points.indexOfFirst { it.first >= input }
        when {
            points.isEmpty() -> Color.Unspecified
            upper == 0 -> points.first().second.colorAt(input)
            upper < 0 -> points.last().second.colorAt(input)
            else -> {
                val (fromAt, from) = points[upper - 1]
                val (toAt, to) = points[upper]
                lerp(from.colorAt(input), to.colorAt(input), ((input - fromAt) / (toAt - fromAt)).toFloat())
            }
        }
    }
    else -> Color.Unspecified
}

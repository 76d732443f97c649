// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose): the native MapLibre renderer can't
// run here, so the map is a plain box that lays out its markers by their coordinates (see map/MaplibreMap.kt).
package org.maplibre.compose.expressions.dsl

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import org.maplibre.compose.expressions.ast.ColorLiteral
import org.maplibre.compose.expressions.ast.Expression
import org.maplibre.compose.expressions.ast.HeatmapDensity
import org.maplibre.compose.expressions.ast.ImageLiteral
import org.maplibre.compose.expressions.ast.Interpolation
import org.maplibre.compose.expressions.ast.LinearInterpolation
import org.maplibre.compose.expressions.value.ColorValue
import org.maplibre.compose.expressions.value.ExpressionValue
import org.maplibre.compose.expressions.value.ImageValue
import org.maplibre.compose.expressions.value.InterpolationValue
import org.maplibre.compose.expressions.value.NumberValue

fun image(value: Painter): Expression<ImageValue> = ImageLiteral(value)

fun const(color: Color): Expression<ColorValue> = ColorLiteral(color)

fun linear(): Expression<InterpolationValue> = LinearInterpolation

fun heatmapDensity(): Expression<NumberValue> = HeatmapDensity

fun <T : ExpressionValue> interpolate(
    type: Expression<InterpolationValue>,
    input: Expression<NumberValue>,
    vararg stops: Pair<Number, Expression<T>>,
): Expression<T> = Interpolation(type, input, stops.toList())

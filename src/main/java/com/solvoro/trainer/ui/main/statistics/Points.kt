/*
 * Bundles float-valued plot points, trend points and the colour used to draw them.
 */
package com.solvoro.trainer.ui.main.statistics

import androidx.compose.ui.graphics.Color
import io.github.koalaplot.core.xygraph.Point

data class Points(
    val points: List<Point<Float, Float>>,
    val trend: List<Point<Float, Float>>,
    val color: Color
)

@file:JvmName("ChartElementDataKt")

package com.solvoro.trainer.ui.main.statistics

import com.solvoro.trainer.model.utils.DateTimeUtils

import androidx.compose.ui.graphics.Color

import io.github.koalaplot.core.xygraph.Point

import kotlinx.datetime.LocalDate

fun <T> toPoints(
    color: Color,
    items: Map<LocalDate, T>,
    valueMapper: (T) -> Float
): Points {
    val rawData = mutableListOf<Point<Float, Float>>()
    val trendData = mutableListOf<Point<Float, Float>>()

    val trend = TrendQueue(10)
    for ((index, entry) in items.entries.withIndex()) {

        val value = valueMapper(entry.value)
        val instant = Point(DateTimeUtils.toSeconds(entry.key).toFloat(), value)

        rawData.add(instant)
        trend.feed(instant)

        // With a window of 10, the tenth point emits the first half of the window, the last point
        // emits the second half, and each point between emits one average. For 12 items that is
        // the first half at index 9, an average at 10 and the second half at 11.
        if (index >= 9) {
            if (index == 9) {
                trendData.addAll(trend.getFirstHalf())
                if (index == items.size - 1) {
                    trendData.addAll(trend.getSecondHalf())
                }
            } else if (index == items.size - 1) {
                trendData.addAll(trend.getSecondHalf())
            } else {
                trendData.add(trend.getAverage())
            }
        }
    }
    // Shorter series never reach index 9, so both halves of the partial window are added once
    // here.
    if (items.size < 10) {
        trendData.addAll(trend.getFirstHalf())
        trendData.addAll(trend.getSecondHalf())
    }

    return Points(rawData, trendData, color)
}

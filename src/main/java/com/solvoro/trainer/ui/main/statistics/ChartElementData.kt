/*
 * Holds one chart element's per-day results and turns them into plotted point series.
 * loadDataFromSessions rebuilds the results from workout sessions. The get methods pass each day's
 * stats through toPoints to get raw points plus a trend line. enabled is Compose state, so
 * toggling it notifies the UI, while element, data and color are plain properties.
 */
package com.solvoro.trainer.ui.main.statistics

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.workout.WorkoutSession

import io.github.koalaplot.core.xygraph.Point

import kotlinx.datetime.LocalDate

class ChartElementData(
    var element: ElementInfo,
    var data: ElementDatedResults,
    var color: Color
) {

    constructor(element: ElementInfo, color: Color) : this(element, ElementDatedResults(element), color)

    var enabled: Boolean by mutableStateOf(true)
    fun getMaxReps(): Points = toPoints(color, data.results) { day -> day.stats.max.reps.toFloat() }

    fun getSum(): Points = toPoints(color, data.results) { day -> day.stats.sum.toFloat() }

    fun getAverage(): Points = toPoints(color, data.results) { day -> day.stats.averageReps().toFloat() }
    /**
     * Sets the color before reloading, so points built afterwards use the new color.
     */
    fun loadDataFromSessions(sessions: List<WorkoutSession>, color: Color) {
        this.color = color
        loadDataFromSessions(sessions)
    }

    fun clear() {
        data.results = linkedMapOf()
        enabled = false
    }

    fun toggleEnabled() {
        enabled = !enabled
    }

    /**
     * Keeps only results whose type and local id both match this element, filling a fresh results
     * object that replaces data only after its results and analysis are set.
     */
    fun loadDataFromSessions(sessions: List<WorkoutSession>) {
        val results = linkedMapOf<LocalDate, DayResults>()

        val elementResults = ElementDatedResults(element)
        sessions.forEach { session ->
            session.results.forEach { result ->
                if (result.type == elementResults.element.type && result.elementId.local == elementResults.element.id.local
                ) {
                    elementResults.addResult(results, result)
                }
            }
        }

        elementResults.results = results
        elementResults.updateAnalysis()
        data = elementResults
    }
}

/**
 * Each map entry becomes a point in map iteration order, with x taken from its date in seconds and
 * y from valueMapper. The trend series uses a 10-point queue: with 15 entries, index 9 adds the
 * first half, indexes 10 to 13 add one average each, and index 14 adds the second half; with
 * exactly 10 entries, index 9 adds both halves.
 */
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
    // Fewer than 10 entries never reach index 9, so both halves are added here instead.
    if (items.size < 10) {
        trendData.addAll(trend.getFirstHalf())
        trendData.addAll(trend.getSecondHalf())
    }

    return Points(rawData, trendData, color)
}

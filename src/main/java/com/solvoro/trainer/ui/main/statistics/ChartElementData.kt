package com.solvoro.trainer.ui.main.statistics

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.workout.WorkoutSession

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
    fun loadDataFromSessions(sessions: List<WorkoutSession>, color: Color) {
        this.color = color
        loadDataFromSessions(sessions)
    }

    /**
     * Clearing also hides the element from the chart.
     */
    fun clear() {
        data.results = linkedMapOf()
        enabled = false
    }

    fun toggleEnabled() {
        enabled = !enabled
    }

    /**
     * Builds a fresh ElementDatedResults and replaces data with it, so a reload drops earlier
     * results instead of adding to them.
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
        // Assigned only after updateAnalysis, so data never holds unanalysed results from this
        // method.
        data = elementResults
    }
}

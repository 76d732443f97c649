/*
 * Keeps the user-chosen chart elements, the top elements, per-day session totals and three axis
 * ranges as StateFlows for the statistics screen. updateResults reloads every element from the
 * given sessions on the Default dispatcher and recomputes the daily totals. updateRanges derives
 * the axis ranges from those flows, so it reflects new data only when called after updateResults.
 * Adding and removing elements assigns a new list, so collectors see a new value.
 */
package com.solvoro.trainer.ui.main.statistics

import androidx.compose.ui.graphics.Color

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.statistics.ResultStats
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.workout.WorkoutSession

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate

import kotlin.math.ceil
import kotlin.ranges.ClosedFloatingPointRange

class ChartElements {
    private val _items =
        MutableStateFlow(emptyList<ChartElementData>())
    val items: StateFlow<List<ChartElementData>> = _items.asStateFlow()
    private val _topItems =
        MutableStateFlow(emptyList<ChartElementData>())
    val topItems: StateFlow<List<ChartElementData>> = _topItems.asStateFlow()
    private val _sessionStats =
        MutableStateFlow(emptyMap<LocalDate, ResultStats>())
    val sessionStats: StateFlow<Map<LocalDate, ResultStats>> = _sessionStats.asStateFlow()
    private val _valuesRange = MutableStateFlow(0f..10f)
    val valuesRange: StateFlow<ClosedFloatingPointRange<Float>> = _valuesRange.asStateFlow()
    private val _sumRange = MutableStateFlow(0f..10f)
    val sumRange: StateFlow<ClosedFloatingPointRange<Float>> = _sumRange.asStateFlow()
    private val _totalSumRange = MutableStateFlow(0f..10f)
    val totalSumRange: StateFlow<ClosedFloatingPointRange<Float>> = _totalSumRange.asStateFlow()


    /**
     * User-chosen elements take their color from the pool by local id, while top elements keep
     * their current color.
     */
    suspend fun updateResults(sessions: List<WorkoutSession>, colorPool: ColorPool) =
        withContext(Dispatchers.Default) {
            val items = items.value
            val topItems = topItems.value
            items.forEach { elementData ->
                elementData.loadDataFromSessions(
                    sessions,
                    colorPool.color(elementData.element.id.local)
                )
            }
            topItems.forEach { elementData ->
                elementData.loadDataFromSessions(sessions)
            }
            _sessionStats.value = getSessionStats(sessions)
            // Writes back the lists read at the start of the call.
            _items.value = items
            _topItems.value = topItems
        }

    /**
     * Each range starts at 0 and ends at the largest value plus 10 percent, rounded up to a
     * multiple of 10 and at least 10. A max of 47 reps gives 51.7, rounded up to 60, while a max
     * of 0 gives 0..10.
     */
    suspend fun updateRanges() = withContext(Dispatchers.Default) {
        val sessionStats = sessionStats.value
        // The value and sum ranges cover both user-chosen and top elements.
        val items = items.value + topItems.value

        var maxTotalSum = 0L
        sessionStats.values.forEach { stats ->
            maxTotalSum = maxOf(maxTotalSum, stats.sum.toLong())
        }

        val maxStats = StatisticsViewData.getMaxResultStats(items)
        val rawMaxReps = maxStats.max.reps
        val topMax = 10f * ceil(rawMaxReps * 1.1f / 10f)

        val topSum = 10f * ceil(maxStats.sum * 1.1f / 10f)
        val topTotalSum = 10f * ceil((maxTotalSum * 1.1f) / 10f)

        _valuesRange.value = 0f..maxOf(10f, topMax)
        _sumRange.value = 0f..maxOf(10f, topSum)
        _totalSumRange.value = 0f..maxOf(10f, topTotalSum)
    }

    /**
     * Sessions on the same local date are merged into one ResultStats, so each key holds that
     * day's combined totals.
     */
    private fun getSessionStats(sessions: List<WorkoutSession>): MutableMap<LocalDate, ResultStats> {
        val sessionStats = mutableMapOf<LocalDate, ResultStats>()

        val dataService = ClientCachingDataService
        sessions.forEach { session ->
            val date = DateTimeUtils.localDate(session.datetime)
            val stats = sessionStats[date] ?: ResultStats()
            stats.feed(getSessionStat(session, dataService))
            sessionStats[date] = stats
        }
        return sessionStats
    }

    /**
     * Builds one session's stats by feeding every result together with the caching data service
     * from getSessionStats.
     */
    private fun getSessionStat(session: WorkoutSession, dataService: DataService): ResultStats {
        val stats = ResultStats()
        session.results.forEach { result ->
            stats.feed(result, dataService)
        }
        return stats
    }

    suspend fun setTop(newTop: List<ChartElementData>) {
        // Lists longer than the current top-element limit are cut to their first entries.
        _topItems.value = newTop.take(maxTopElements())
    }

    fun sessionSumPoints(color: Color) = toPoints(color, sessionStats.value) { stats -> stats.sum.toFloat() }

    fun sessionAveragePoints(color: Color) =
        toPoints(color, sessionStats.value) { stats -> stats.averageReps().toFloat() }

    /**
     * Returns false and leaves the list unchanged when the limit is reached or an element with the
     * same id tag is already shown.
     */
    fun addElement(element: ElementInfo, color: Color): Boolean {
        if (!canAddElement(element))
            return false

        _items.value += ChartElementData(element, ElementDatedResults(element), color)
        return true
    }

    /**
     * An index outside the list is ignored without error.
     */
    fun removeElement(index: Int) {
        val chartItems = items.value.toMutableList()
        if (index >= 0 && index < chartItems.size) {
            chartItems.removeAt(index)
            _items.value = chartItems
        }
    }

    private fun canAddElement(element: ElementInfo): Boolean {
        if (items.value.size >= elementsLimit())
            return false

        for (chartElement in items.value) {
            if (chartElement.element.id.tag == element.id.tag) return false
        }
        return true
    }

    private fun elementsLimit() = AppState.currentLimits().chartElements
    private fun maxTopElements() = AppState.currentLimits().topChartElements
}

/*
 * Holds the state behind the statistics screen and rebuilds it for a chosen date range. updateData
 * loads the range's sessions, from the SessionsHolder cache when it covers the whole period or
 * otherwise from the database, and derives StatisticsData from them. The top exercises, routines
 * and workouts, the ColorPool, the chart elements and the used-exercise and used-routine holders
 * are all built from that data in turn. Results are published through StateFlows, and sessions are
 * set before updateResults, which reads them to fill the chart. Colors are looked up by local id,
 * so an element gets the same color whether it comes from the top list or is added by hand.
 */
package com.solvoro.trainer.ui.main.statistics

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.statistics.ResultStats
import com.solvoro.trainer.model.statistics.StatisticsData
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.data.FixedExercisesHolder
import com.solvoro.trainer.ui.data.FixedRoutinesHolder
import com.solvoro.trainer.ui.data.SessionsHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.datetime.LocalDate

class StatisticsViewData {
    val chartElements = ChartElements()
    val allUsedExercises = FixedExercisesHolder()
    val allUsedRoutines = FixedRoutinesHolder()

    private val _stats = MutableStateFlow(StatisticsData())
    val stats: StateFlow<StatisticsData> = _stats.asStateFlow()

    private val _topElements = MutableStateFlow(TopElements())
    val topElements: StateFlow<TopElements> = _topElements.asStateFlow()

    /**
     * Starts from the default StatisticsData and is replaced with a pool built from the new stats
     * on each update.
     */
    var colorPool = ColorPool(stats.value)

    private val _sessions = MutableStateFlow<List<WorkoutSession>>(emptyList())
    val sessions: StateFlow<List<WorkoutSession>> = _sessions.asStateFlow()

    suspend fun updateData(sessionsHolder: SessionsHolder, startDate: LocalDate, endDate: LocalDate) {
        updateSessions(sessionsHolder, startDate, endDate)
    }

    private suspend fun updateSessions(sessionsHolder: SessionsHolder, startDate: LocalDate, endDate: LocalDate) {
        // The whole rebuild runs on Dispatchers.Default, off the caller's thread.
        withContext(Dispatchers.Default) {
            val period = TimePeriod(startDate, endDate)

            // Use cached sessions when the whole period is loaded, otherwise read them from the database
            val periodSessions = if (sessionsHolder.isLoadedForPeriod(period)) {
                // The database branch sorts newest first by datetime, while the cached branch
                // reverses the holder's filtered order.
                sessionsHolder.filterSessionsByTimePeriod(period).reversed()
            } else {
                DbContext().createWorkoutSessionsGateway().getHistory(startDate, endDate)
                    .sortedByDescending { it.datetime }
            }

            // Element ids in the sessions are resolved as local ids through the caching service,
            // and every later step reads this new value.
            _stats.value = StatisticsData.fromSessions(periodSessions, StatisticsData.IdType.Local) { id, type ->
                ClientCachingDataService.getTrainingElementByLocalId(id, type)
            }

            // Each top list is capped at TOP_TO_SHOW entries.
            val topExercises =
                TopElements.getTopExercises(_stats.value, TOP_TO_SHOW, ClientCachingDataService)
            val topRoutines =
                TopElements.getTopRoutines(_stats.value, TOP_TO_SHOW, ClientCachingDataService)
            val topWorkouts =
                TopElements.getTopWorkouts(_stats.value, TOP_TO_SHOW, ClientCachingDataService)
            _topElements.value = TopElements(topExercises, topRoutines, topWorkouts)

            // This must be rebuilt before the chart colors below are taken, so that the colors
            // follow the current stats.
            colorPool = ColorPool(_stats.value)

            // Top exercise elements are cast to Exercise, so any other element type here throws
            // ClassCastException.
            chartElements.setTop(topExercises.map {
                ChartElementData(
                    it.element,
                    colorPool.color((it.element as Exercise).id.local),
                )
            })

            allUsedExercises.setData(topExercises.map { it.element as Exercise })
            allUsedRoutines.setData(topRoutines.map { it.element as Routine })

            // This is set before updateResults because that method reads sessions.value.
            _sessions.value = periodSessions

            updateResults()
        }
    }

    suspend fun updateResults() {
        chartElements.updateResults(sessions.value, colorPool)
    }

    /**
     * Only the mapping to dates runs on Main, and sortedDescending runs after withContext returns,
     * in the caller's context.
     */
    suspend fun getDates(): List<LocalDate> = withContext(Dispatchers.Main) {
            sessions.value.map { DateTimeUtils.localDate(it.datetime) } }.sortedDescending()

    fun removeElement(index: Int) {
        chartElements.removeElement(index)
    }

    /**
     * This uses the same local-id keyed color as the top chart, so a re-added element keeps its
     * color.
     */
    fun addElement(element: ElementInfo) = chartElements.addElement(element, colorPool.color(element.id.local) )

    companion object {
        const val TOP_TO_SHOW = 10

        // Folds ResultStats.max over every result of every element. An empty list, or elements
        // with no results, returns a default ResultStats().
        fun getMaxResultStats(elements: List<ChartElementData>): ResultStats {
            var stats = ResultStats()
            for (data in elements) {
                for (results in data.data.results.values) {
                    stats = ResultStats.max(stats, results.stats)
                }
            }
            return stats
        }
    }
}

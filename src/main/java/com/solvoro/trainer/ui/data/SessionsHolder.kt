/*
 * Loads the last year of workout sessions on the IO dispatcher and publishes them through
 * read-only StateFlows. It also publishes the rounded locations, frequency-ranked places, a total
 * session count and all-history statistics. loadData fills every flow in turn from one gateway,
 * and the query helpers then read the cached sorted list and the timePeriod it was loaded for.
 * Until a load has run, the sessions list is empty, so activityLevel reports Sedentary and every
 * filter returns nothing. Statistics page through the whole history rather than only the loaded
 * year.
 */
package com.solvoro.trainer.ui.data

import co.touchlab.kermit.Logger
import com.kizitonwose.calendar.core.now
import com.solvoro.trainer.model.bc.calories.ActivityLevel
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.statistics.OverallStatistics
import com.solvoro.trainer.model.statistics.StatisticsData
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Place
import com.solvoro.trainer.model.workout.entities.db.IWorkoutSessionsGateway
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.utils.LocationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.datetime.LocalDate
import kotlinx.datetime.YearMonth

class SessionsHolder() {

    companion object {
        /**
         * Fixed window that activityLevel measures over.
         */
        val periodToCalculateActivity = TimePeriod.lastDays(30)
    }

    private val _sessions = MutableStateFlow<List<WorkoutSession>>(listOf())
    val sessions: StateFlow<List<WorkoutSession>> = _sessions.asStateFlow()

    private val _allSessionsCount = MutableStateFlow<Long>(0)
    val allSessionsCount = _allSessionsCount.asStateFlow()

    private val _locations =  MutableStateFlow<List<Location>>(listOf())
    val locations: StateFlow<List<Location>> = _locations.asStateFlow()

    private val _places = MutableStateFlow<List<Place>>(listOf())
    val places: StateFlow<List<Place>> = _places.asStateFlow()

    //Location to frequency
    private val _frequencies = MutableStateFlow<Map<Location, Int>>(mapOf())
    val frequencies: StateFlow<Map<Location, Int>> = _frequencies.asStateFlow()

    private val _overallStatistics = MutableStateFlow<OverallStatistics>(OverallStatistics())
    val overallStatistics = _overallStatistics.asStateFlow()

    /**
     * Range the cached sessions cover; loadData resets it to the last year before querying, so
     * periodIncluded and monthIncluded answer against that range.
     */
    var timePeriod = TimePeriod.lastYear()

    fun isLoadedForPeriod(period: TimePeriod): Boolean {
        // An empty load reads as not loaded even when the period lies inside timePeriod.
        return periodIncluded(period) && sessions.value.isNotEmpty()
    }

    fun periodIncluded(period: TimePeriod): Boolean {
        return this.timePeriod.contains(period)
    }

    fun activityLevel(): ActivityLevel {
        val filterSessionsByTimePeriod = filterSessionsByTimePeriod(periodToCalculateActivity)
        // Zero or one session leaves nothing meaningful to average, so the level defaults to
        // Sedentary.
        if(filterSessionsByTimePeriod.size <= 1)
            return ActivityLevel.Sedentary
        // first() is the earliest session because _sessions is sorted by datetime; for example, 6
        // sessions with the first 12 days ago give 6 / 12 = 0.5 sessions per day.
        val from = DateTimeUtils.localDate(filterSessionsByTimePeriod.first().datetime)
        val days = DateTimeUtils.today().toEpochDays() - from.toEpochDays()
        // Sessions all recorded today leave no span to measure either.
        if(days <= 0)
            return ActivityLevel.Sedentary
        //Sessions per day
        val sessionsPerDay = filterSessionsByTimePeriod.size.toDouble() / days
        return ActivityLevel.fromDayFrequency(sessionsPerDay)
    }

    fun filterSessionsByTimePeriod(timePeriod: TimePeriod): List<WorkoutSession> {
        return sessions.value.filter { timePeriod.contains(it.datetime) }
    }

    fun monthIncluded(dayInMonth: LocalDate): Boolean {
        return timePeriod.contains(DateTimeUtils.getMonth(dayInMonth))
    }

    suspend fun reloadData() {
        Logger.d("SessionsHolder reloadData" )
        loadData(true)

    }

    suspend fun loadData(forceReload: Boolean = false) {
        // Without forceReload any non-empty cache returns early, so a year with no sessions is
        // queried again on every call.
        if(!forceReload && sessions.value.isNotEmpty())
            return
        withContext(Dispatchers.IO) {
            Logger.d("SessionsHolder loadData")
            timePeriod = TimePeriod.lastYear()
            val workoutSessionsGateway = DbContext().createWorkoutSessionsGateway()
            // Counts every stored session, not only those inside timePeriod.
            _allSessionsCount.value = workoutSessionsGateway.countAllSessions()
            val sessions = workoutSessionsGateway.getHistory(timePeriod.start.date, timePeriod.end.date)
            //sort sessions by datetime
            _sessions.value = sessions.sortedBy { it.datetime }
            // Built from the unsorted gateway list; sessions without a location are skipped and
            // the rest are rounded with roundToMeters(1).
            val dataLocations = sessions.mapNotNull { session -> session.location?.roundToMeters(1) }
            _locations.value = dataLocations
            val compactLocations = with(Location) { dataLocations.compact() }
            // Each compact location's frequency is the number of raw locations closer than 5 by
            // distanceTo, so one raw point can count toward several nearby compact locations.
            val frequencies = compactLocations.associateWith { location ->
                dataLocations.count { otherLocation -> otherLocation.distanceTo(location) < 5 }
            }
            _frequencies.value = frequencies
            val sortedByFrequency =
                compactLocations.sortedByDescending { location -> frequencies[location] ?: 0 }
            _places.value = LocationUtils.mapToPlaces(sortedByFrequency)
            _overallStatistics.value = calculateYearlyStatistics(workoutSessionsGateway)

            val state = PersistentState()
            // filterSessionsByTimePeriod reads _sessions, so this step must stay after _sessions
            // is assigned above.
            state.sessionsInLastMonth =
                filterSessionsByTimePeriod(
                    TimePeriod.lastDays(30)
                ).size
        }
    }

    /**
     * Pages through the full history 100 sessions at a time and feeds each year's group into both
     * its yearly StatisticsData and the overall one. Averages and muscles are then computed per
     * year and overall, with elements resolved through ClientCachingDataService.
     */
    fun calculateYearlyStatistics(workoutSessionsGateway: IWorkoutSessionsGateway): OverallStatistics {
        val overall = StatisticsData()
        val years = mutableMapOf<Int, StatisticsData>()
        val limit = 100L
        var offset: Long = 0L

        while(true) {
            val sessions = workoutSessionsGateway.getHistoryPaginated(limit, offset)
            if(sessions.isEmpty())
                break
            // Offset grows by the rows actually returned, so a short last page is followed by one
            // more query that comes back empty and ends the loop.
            offset += sessions.size

            val yearlySessions = sortByYear(sessions)

            yearlySessions.forEach { (year, sessions) ->
                val yearData = years.getOrPut(year) { StatisticsData() }
                yearData.processSessions(
                    sessions,
                    StatisticsData.IdType.Local
                )
                overall.processSessions(
                    sessions,
                    StatisticsData.IdType.Local
                )
            }
        }

        years.forEach { year, data ->
            data.calculateAverageAndMuscles { id, elementType ->  ClientCachingDataService.getTrainingElementByLocalId(id, elementType) }
        }

        overall.calculateAverageAndMuscles { id, elementType ->  ClientCachingDataService.getTrainingElementByLocalId(id, elementType) }

        //Add current year if not exist
        val thisYear = YearMonth.now().year
        if(!years.containsKey(thisYear))
            // The current year always gets an entry, empty when it has no sessions.
            years[thisYear] = StatisticsData()

        return OverallStatistics(overall, years)
    }

    private fun sortByYear(sessions: List<WorkoutSession>): Map<Int, List<WorkoutSession>> {
        // Sessions keep their input order within each year's list.
        return sessions.groupBy {
            DateTimeUtils.localDate(it.datetime).year
        }
    }

}

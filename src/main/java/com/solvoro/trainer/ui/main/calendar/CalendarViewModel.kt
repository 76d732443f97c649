/*
 * Backs a calendar screen by holding the selected date, the visible month and the data derived
 * from them as StateFlows for the UI to observe. Changing the month or date triggers reloads, and
 * updateData runs one schedule, statistics and day-state refresh at a time under a mutex, merging
 * requests that arrive mid-update into one rerun. Day-level flows (day sessions, day schedule,
 * plans) are read out of the month-level maps _monthStatistics and _schedule, so those maps must
 * be refreshed before the day views are rebuilt. Scrolling works only after registerCalendarState
 * has supplied a CalendarState. The display toggles are written through to PersistentState.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.core.Year
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.workout.Statistics
import com.solvoro.trainer.model.workout.StatsItem
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.plan.ScheduleService
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.plan.datedScheduleOf
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.tooltips.MainTooltips
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.Month
import kotlinx.datetime.monthsUntil
import kotlinx.datetime.plus
import kotlinx.datetime.yearMonth
import org.jetbrains.compose.resources.getString
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.export_finished_failed
import telmeto.shared.generated.resources.export_finished_success

class CalendarViewModel(
    val dataHolder: AllDataHolder,
    val tooltips: MainTooltips,
    showWorkoutIcon: Boolean,
    showSessionImage: Boolean,
    showFavoritePlans: Boolean,
    val apiClient: ApiClient
) : ViewModel() {

    /**
     * Stays null until registerCalendarState is called, and scrollToDate silently returns while it
     * is null.
     */
    var calendarState: CalendarState? = null

    /**
     * Epoch day 0 marks "not loaded yet": doInitialLoading runs its work only while the date still
     * equals this value.
     */
    private val _date = MutableStateFlow(LocalDate.fromEpochDays(0))
    val date = _date.asStateFlow()

    private val _month = MutableStateFlow(TimePeriod.Companion.currentMonth())
    val month = _month.asStateFlow()

    private val _daySchedule = MutableStateFlow<List<DaySchedule>>(emptyList())
    val daySchedule = _daySchedule.asStateFlow()

    private val _schedule = MutableStateFlow<Map<LocalDate, List<ScheduleItem>>>(datedScheduleOf())
    val schedule = _schedule.asStateFlow()

    private val _dayWorkoutSessions = MutableStateFlow(StatsItem())
    val dayWorkoutSessions = _dayWorkoutSessions.asStateFlow()

    private val _workoutPlans = MutableStateFlow<Map<Long, WorkoutPlan>>(mapOf())
    val workoutPlans = _workoutPlans.asStateFlow()

    private val _monthStatistics = MutableStateFlow(Statistics(hashMapOf()))
    val monthStatistics = _monthStatistics.asStateFlow()

    /**
     * Holds only dates that have statistics or schedule entries, so any other date is absent from
     * the map.
     */
    private val _dayStates = MutableStateFlow<Map<LocalDate, DayState>>(hashMapOf())
    val dayStates = _dayStates.asStateFlow()

    private val _sessionToEdit = MutableStateFlow<WorkoutSession?>(null)
    val sessionToEdit = _sessionToEdit.asStateFlow()

    private val _showWorkoutIcon = MutableStateFlow(showWorkoutIcon)
    val showWorkoutIcon = _showWorkoutIcon.asStateFlow()
    private val _showSessionImage = MutableStateFlow(showSessionImage)
    val showSessionImage = _showSessionImage.asStateFlow()
    private val _showFavoritePlans = MutableStateFlow(showFavoritePlans)
    val showFavoritePlans = _showFavoritePlans.asStateFlow()

    private val _showFinishedWorkout = MutableStateFlow<WorkoutSession?>(null)
    val showFinishedWorkout = _showFinishedWorkout.asStateFlow()

    val snackbarHostState = SnackbarHostState()

    /**
     * isUpdating and pendingUpdate are read and written only inside updateMutex.withLock in
     * updateData.
     */
    private var isUpdating = false
    private var pendingUpdate: UpdateType? = null
    private val updateMutex = Mutex()

    fun registerCalendarState(state: CalendarState) {
        this.calendarState = state
    }

    /**
     * The first selectDate moves _date off the sentinel, so later calls do nothing. updateData is
     * launched asynchronously, so selectDate first fills the day flows from the old maps, and
     * updateSchedule and updateStatistics refill them when their loads finish.
     */
    fun doInitialLoading() {
        if (_date.value == LocalDate.fromEpochDays(0)) {
            _month.value = TimePeriod.Companion.currentMonth()
            updateData(UpdateType.Standard)
            selectDate(DateTimeUtils.today())
        }
    }

    suspend fun scrollToCurrentDate() {
        scrollToDate(DateTimeUtils.today())
    }

    suspend fun scrollToDate(newDate: LocalDate) {
        val calendarState = calendarState ?: return
        // Example: the selected date is in March and the target is in August, so currentDiff is 5,
        // which is above 3. The calendar jumps to June and then animates only the last two months.
        val currentDiff = _date.value.yearMonth.monthsUntil(newDate.yearMonth)
        // Jump close to the target first when it is far away, then animate the rest
        val emergencyDate = if (currentDiff < -3)
            newDate.plus(2, DateTimeUnit.MONTH)
        else if (currentDiff > 3)
            newDate.plus(-2, DateTimeUnit.MONTH)
        else
            null

        if (emergencyDate != null)
            calendarState.scrollToMonth(emergencyDate.yearMonth)
        calendarState.animateScrollToMonth(newDate.yearMonth)
        selectDate(newDate)
        // Passing false means the data reloads only when newDate falls outside the month already
        // loaded.
        changeMonth(newDate, false)
    }

    fun selectDate(newDate: LocalDate) {
        // Only the flow write is guarded. The day lists are always recomputed, so reselecting the
        // same date still picks up fresh month data.
        if (newDate != _date.value)
            _date.value = newDate
        updateCurrentDaySessions()
        updateDaySchedule()
    }

    fun deleteSession(workoutSession: WorkoutSession, removeResults: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            deleteSessionWork(workoutSession, removeResults)
        }
    }

    fun onSessionUpdated(session: WorkoutSession) {
        viewModelScope.launch(Dispatchers.Default) {
            // Forces a statistics reload after an edit, but leaves the schedule as it is.
            updateStatistics(UpdateType.ForceReload)
            updateDayStates()
        }
    }

    fun changeMonth(dayInMonth: LocalDate, forceReloadData: Boolean) {
        // Example: with May loaded, May 20 and forceReloadData false returns at once, with no
        // reload.
        if (month.value.contains(dayInMonth) && !forceReloadData) {
            return
        }
        // The month is set before the launch, so the update that follows reads the new month in
        // updateSchedule and loadStatistics.
        _month.value = DateTimeUtils.getMonth(dayInMonth)
        viewModelScope.launch(Dispatchers.Default) {
            updateData(UpdateType.Standard)
        }
    }

    fun scheduleWorkout(date: LocalDate, workout: Workout) {
        viewModelScope.launch(Dispatchers.Default) {
            scheduleWorkoutAndUpdate(date, workout)
        }
    }

    fun updateScheduleAsync() {
        viewModelScope.launch(Dispatchers.Default) {
            updateSchedule()
        }
    }

    fun updateData(updateType: UpdateType) {
        viewModelScope.launch(Dispatchers.Default) {
            // Only one update runs at a time; requests arriving meanwhile are merged into a pending one
            updateMutex.withLock {
                if (isUpdating) {
                    // A pending Standard joined with a ForceReload gives ForceReload, so any
                    // number of queued requests collapse into one rerun of the strongest type.
                    pendingUpdate = updateType.joinRequests(pendingUpdate)
                    // Leaves the whole coroutine. withLock still releases the mutex on this
                    // non-local return.
                    return@launch
                }
                isUpdating = true
            }

            var currentUpdate = updateType
            var hasWork = true
            while (hasWork) {
                try {
                    // updateSchedule already rebuilds day states once using the old statistics;
                    // the call after updateStatistics rebuilds them again with both maps current.
                    updateSchedule()
                    updateStatistics(currentUpdate)
                    updateDayStates()
                } catch (e: Exception) {
                    // A failure is only printed, and the finally block still decides whether
                    // another round runs.
                    e.printStackTrace()
                } finally {
                    // Clearing isUpdating in finally matters. If it stayed true after a failure,
                    // every later updateData call would be parked in pendingUpdate and never run.
                    updateMutex.withLock {
                        val next = pendingUpdate
                        if (next != null) {
                            pendingUpdate = null
                            currentUpdate = next
                        } else {
                            isUpdating = false
                            hasWork = false
                        }
                    }
                }
            }
        }

    }

    internal suspend fun updateSchedule() {
        // Reloads the schedule for the month current at call time and then rebuilds the day states
        // from it.
        updateSchedule(_month.value)
        updateDayStates()
    }

    fun exportSessionToGTasks(workoutSession: WorkoutSession, workout: Workout) {
        viewModelScope.launch(Dispatchers.Default) {
            exportSessionWork(workoutSession, workout)
        }
    }

    fun exportScheduleToGTasks(scheduledItem: ScheduleItem, workout: Workout) {
        viewModelScope.launch(Dispatchers.Default) {
            exportScheduleWork(scheduledItem, workout)
        }
    }

    suspend fun showExportStatus(exportResult: GTask?) {
        // A null export result counts as failure, and any non-null GTask counts as success.
        val message = when (exportResult == null) {
            true -> Res.string.export_finished_failed
            false -> Res.string.export_finished_success
        }
        snackbarHostState.showSnackbar(getString(message))
    }

    private suspend fun updateSchedule(currentMonth: TimePeriod) {
        withContext(Dispatchers.Default) {
            try {
                // Creates a fresh DbContext for each load.
                val dbContext = DbContext()
                val workoutSchedule = getScheduledWorkouts(dbContext, currentMonth.start.date)
                _schedule.value = workoutSchedule
                updateDaySchedule()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun updateDaySchedule() {
        // Dates with no entry give an empty list, so the day schedule and plans are cleared for
        // them.
        val workoutSchedule = _schedule.value[date.value] ?: emptyList()
        val daySchedule = getDaySchedule(workoutSchedule)
        val plans = getPlans(workoutSchedule)
        _daySchedule.value = daySchedule
        _workoutPlans.value = plans
    }

    internal suspend fun updateStatistics(updateType: UpdateType) {
        _monthStatistics.value = loadStatistics(updateType)

        updateCurrentDaySessions()
    }

    fun updateCurrentDaySessions() {
        _dayWorkoutSessions.value = _monthStatistics.value.days[_date.value] ?: StatsItem()
    }

    private fun getScheduledWorkouts(
        dbContext: DbContext,
        yearMonth: LocalDate
    ): Map<LocalDate, List<ScheduleItem>> {
        // Unlike updateSchedule's own catch, a failure here is reported to Crashlytics and yields
        // an empty dated schedule, which then replaces the current one.
        return try {
            val scheduleService = ScheduleService(dbContext)
            scheduleService.getNearSchedule(yearMonth)
        } catch (e: Exception) {
            CrashlyticsKotlin.logMessage("Error loading scheduled workouts")
            CrashlyticsKotlin.sendHandledException(e)
            datedScheduleOf()
        }
    }

    private fun getDaySchedule(workoutSchedule: List<ScheduleItem>): List<DaySchedule> {
        val dataService = ClientCachingDataService
        val scheduleService = ScheduleService(DbContext())
        val daySchedule = ArrayList<DaySchedule>()
        // Reading has a side effect: an item whose workout no longer resolves is deleted from the
        // schedule store. An item that throws is logged and skipped, and the loop carries on.
        for (scheduleItem in workoutSchedule) {
            try {
                val workout = dataService.getWorkoutByLocalId(scheduleItem.workoutId)
                if (workout != null)
                    daySchedule.add(DaySchedule(scheduleItem, workout))
                else
                    scheduleService.removeWorkoutSchedule(scheduleItem)

            } catch (e: Exception) {
                CrashlyticsKotlin.logMessage("Error loading scheduled workouts")
                CrashlyticsKotlin.sendHandledException(e)
            }
        }
        return daySchedule
    }

    private suspend fun loadStatistics(updateType: UpdateType): Statistics {
        // The month is read once up front, so a month change during the load cannot mix two months
        // in one result. A failed load gives empty statistics.
        val calendarMonth = _month.value
        return withContext(Dispatchers.IO) {
            loadStatisticsWork(updateType, calendarMonth)
        } ?: Statistics(hashMapOf())
    }

    private fun getPlans(daySchedule: List<ScheduleItem>): HashMap<Long, WorkoutPlan> {
        return try {
            val planList = HashMap<Long, WorkoutPlan>()
            for (schedule in daySchedule) {
                // Only linked plans with a non-null id that are found in dataHolder's plan list
                // are kept, keyed by local id, so two items sharing a plan give one entry.
                if (schedule.plan.linked()) {
                    val localId = schedule.plan.id ?: continue
                    val workoutPlan = dataHolder.plans.elements.value.all
                        .firstOrNull { it.id.local == localId } ?: continue
                    planList[workoutPlan.id.local] = workoutPlan
                }
            }
            planList
        } catch (e: Exception) {
            CrashlyticsKotlin.logMessage("Error loading plans")
            CrashlyticsKotlin.sendHandledException(e)
            HashMap()
        }
    }

    private fun updateDayStates() {
        val dayStates = HashMap<LocalDate, DayState>()
        // Walks every day, inclusive, of the range that getPrevCurrentNextMonths builds around the
        // start of the loaded month.
        val dates = DateTimeUtils.getPrevCurrentNextMonths(_month.value.start.date)
        var date = dates.start.date
        val endDate = dates.end.date
        while (date <= endDate) {
            val dayStats = _monthStatistics.value.days[date]
            val daySchedule = _schedule.value[date]

            if (dayStats != null || daySchedule != null) {
                // A day with only one kind of data gets an empty StatsItem or an empty list for
                // the other kind.
                dayStates[date] = buildDayState(dayStats ?: StatsItem(), daySchedule ?: emptyList())
            }
            date = date.plus(1, DateTimeUnit.DAY)
        }

        _dayStates.value = dayStates
    }

    /**
     * Feelings come from the first session only, not from averageFeelings. The count is the
     * session total, and the schedule category is looked up separately from the session category.
     */
    fun buildDayState(
        stats: StatsItem,
        schedule: List<ScheduleItem>
    ): DayState {
        val sessions = stats.sessions
        val dataService = ClientCachingDataService
        val category = WorkoutSession.getCategoryFromSessions(sessions, dataService)
        val categoryFromSchedule = getCategoryFromSchedule(schedule, dataService)
        val image = sessionImage(sessions)
        return DayState(
            sessions.firstOrNull()?.feelings,
            category,
            categoryFromSchedule,
            sessions.size,
            image
        )
    }

    suspend fun getYearState(timePeriod: TimePeriod): YearState {
        val sessionByDate = HashMap<LocalDate, MutableList<WorkoutSession>>()
        val sessionsPerMonth = HashMap<Month, Int>()
        val allSessions = HashMap<Long, WorkoutSession>()
        val days = HashMap<LocalDate, DayState>()
        // yearStateWork receives these empty maps and fills them. The result's session count is
        // the size of the collection it returns.
        val sessions = withContext(Dispatchers.Default) {
            yearStateWork(timePeriod, sessionByDate, sessionsPerMonth, allSessions, days)
        }
        return YearState(Year(timePeriod.start.year), days, sessionsPerMonth, sessions.size, allSessions)
    }

    suspend fun loadYearState(year: Year): YearState =
        getYearState(TimePeriod.yearOf(LocalDate(year.value, 1, 1)))

    internal fun averageFeelings(sessions: List<WorkoutSession>): Feelings {
        // The average is truncated: feelings values 2 and 3 give 2.5, which becomes 2. An empty
        // list averages to NaN, which toInt turns into 0.
        val average = sessions.map { session -> session.feelings.value }.average().toInt()
        return Feelings.fromInt(average)
    }

    internal fun sessionImage(sessions: List<WorkoutSession>): String? {
        // Returns the image of the first session whose image is non-empty, or null when there is
        // none.
        return sessions.firstOrNull { it.media?.image?.isNotEmpty() ?: false }?.media?.image
    }

    private fun getCategoryFromSchedule(
        daySchedule: List<ScheduleItem>,
        dataService: DataService
    ): Category? {
        if (daySchedule.isEmpty())
            return null
        // The set drops duplicate workout ids and keeps their first-seen order. It is mutable
        // because getFirstCategoryFromWorkouts removes an entry from it.
        val workoutIds = daySchedule.map { it.workoutId }.toMutableSet()
        return getFirstCategoryFromWorkouts(workoutIds, dataService)
    }

    fun toggleWorkoutIcon() {
        _showWorkoutIcon.value = !_showWorkoutIcon.value
        // Each toggle writes through a new PersistentState instance so the choice is kept.
        PersistentState().showWorkoutIcon = _showWorkoutIcon.value
    }

    fun toggleSessionImage() {
        _showSessionImage.value = !_showSessionImage.value
        PersistentState().showSessionImage = _showSessionImage.value
    }

    fun toggleFavoritePlans() {
        _showFavoritePlans.value = !_showFavoritePlans.value
        PersistentState().showFavoritePlans = _showFavoritePlans.value
    }

    private fun getFirstCategoryFromWorkouts(
        workoutIds: MutableSet<Long>,
        dataService: DataService
    ): Category? {
        // Mutates the caller's set by dropping id 0L before any lookup.
        workoutIds.remove(0L)
        for (workoutId in workoutIds) {
            val workout = dataService.getWorkoutByLocalId(workoutId) ?: continue
            // Returns from the first workout that resolves, even when it has no categories (giving
            // null), without trying the remaining ids.
            return workout.categories.categories.firstOrNull()
        }
        return null
    }

    fun setSessionToEdit(session: WorkoutSession?) {
        _sessionToEdit.value = session
    }

    fun setShowFinishedWorkout(session: WorkoutSession?) {
        _showFinishedWorkout.value = session
    }

    /**
     * These setters replace a single flow and do not recompute the day sessions or day states
     * derived from it.
     */
    fun setMonthStatistics(statistics: Statistics) {
        _monthStatistics.value = statistics
    }

    fun setDaySchedule(schedule: List<DaySchedule>) {
        _daySchedule.value = schedule
    }

    enum class UpdateType {
        Standard,
        ForceReload;

        /**
         * ForceReload wins if either side is ForceReload, and a null other counts as Standard.
         */
        fun joinRequests(other: UpdateType?): UpdateType {
            return if (this == ForceReload || other == ForceReload)
                ForceReload
            else
                Standard
        }
    }
}

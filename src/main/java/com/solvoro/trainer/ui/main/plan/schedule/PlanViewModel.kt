/*
 * Holds the state of a plan-scheduling screen: a start date, sets of excluded plan days, forbidden
 * weekdays and forbidden dates, and a flag for ignoring other plans' schedules, each exposed as a
 * read-only StateFlow. On creation it loads the plan through the base class, then reads this
 * plan's stored schedule and the full schedule over a date window around it. Each user toggle
 * replaces one input and reruns recalculateSchedule, which passes the inputs to PlanScheduler and
 * publishes the result in appliedSchedule. saveSchedule clears this plan's stored schedule and
 * writes appliedSchedule in its place.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.plan.PlanDay
import com.solvoro.trainer.model.workout.plan.PlanSchedule
import com.solvoro.trainer.model.workout.plan.PlanScheduler
import com.solvoro.trainer.model.workout.plan.ScheduleService
import com.solvoro.trainer.model.workout.plan.ScheduledDay
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.ui.data.SessionsHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus

open class PlanViewModel(
    planTag: String,
    sessions: SessionsHolder
) : PlanBaseViewModel(planTag, sessions) {
    private val _startDate = MutableStateFlow(DateTimeUtils.today())
    val startDate = _startDate.asStateFlow()
    private val _currentPlanSchedule = MutableStateFlow<PlanSchedule?>(null)
    val currentPlanSchedule = _currentPlanSchedule.asStateFlow()
    /**
     * Items per date for every plan over the window fetched in reloadSchedule; other plans'
     * entries here can block dates.
     */
    private val _currentFullSchedule = MutableStateFlow<Map<LocalDate, List<ScheduleItem>>>(mapOf())
    val currentFullSchedule = _currentFullSchedule.asStateFlow()
    private val _forbiddenDaysOfWeek = MutableStateFlow<HashSet<DayOfWeek>>(hashSetOf())
    val forbiddenDaysOfWeek = _forbiddenDaysOfWeek.asStateFlow()
    private val _forbiddenDays = MutableStateFlow<HashSet<LocalDate>>(hashSetOf())
    val forbiddenDays = _forbiddenDays.asStateFlow()
    private val _ignoreSchedule = MutableStateFlow(false)
    val ignoreSchedule = _ignoreSchedule.asStateFlow()
    private val _appliedSchedule = MutableStateFlow<List<ScheduledDay>>(emptyList())
    val appliedSchedule = _appliedSchedule.asStateFlow()
    /**
     * Plan days to leave out of the computed schedule.
     */
    private val _excludedPlanDays = MutableStateFlow<Set<PlanDay>>(hashSetOf())
    val excludedPlanDays = _excludedPlanDays.asStateFlow()

    init {
        viewModelScope.launch {
            // Must finish first, because reloadSchedule reads plan.value for the id; before
            // loading it would query with -1.
            super.loadData()
            val scheduleService = ScheduleService(DbContext())
            reloadSchedule(scheduleService)
        }
    }

    fun onPlanDaySelected(day: PlanDay) {
        viewModelScope.launch(Dispatchers.Default) {
            _excludedPlanDays.update { current ->
                val newSet = HashSet(current)
                // Toggles membership: a second selection of the same day undoes the first.
                if (newSet.contains(day)) newSet.remove(day) else newSet.add(day)
                newSet
            }
            recalculateSchedule()
        }
    }

    fun resetExcludedDays() {
        viewModelScope.launch() {
            _excludedPlanDays.value = hashSetOf()
            recalculateSchedule()
        }
    }

    fun excludeAlreadyFinishedWorkouts() {
        viewModelScope.launch() {
            val days = HashSet(_excludedPlanDays.value)
            // A progress entry with a date counts as finished, so its plan day is added to the
            // existing exclusions, which are kept.
            progress.value.days.forEach {
                if (it.date != null) days.add(it.day)
            }
            _excludedPlanDays.value = days
            recalculateSchedule()
        }
    }

    fun onDayOfWeekSelected(day: DayOfWeek) {
        viewModelScope.launch(Dispatchers.Default) {
            _forbiddenDaysOfWeek.update { current ->
                val newSet = HashSet(current)
                if (newSet.contains(day)) newSet.remove(day) else newSet.add(day)
                newSet
            }
            recalculateSchedule()
        }
    }

    fun onDaySelected(day: LocalDate) {
        viewModelScope.launch(Dispatchers.Default) {
            _forbiddenDays.update { current ->
                val newSet = HashSet(current)
                if (newSet.contains(day)) newSet.remove(day) else newSet.add(day)
                newSet
            }
            recalculateSchedule()
        }
    }

    fun applyStartDate(it: LocalDate) {
        // Set before the reload, because the fetch window and the scheduler both start from this
        // date.
        _startDate.value = it
        viewModelScope.launch {
            reloadSchedule(ScheduleService(DbContext()))
        }
    }

    fun toggleIgnoreSchedule() {
        // Flipped synchronously, so the recalculation launched next already sees the new value.
        _ignoreSchedule.value = !_ignoreSchedule.value
        viewModelScope.launch {
            recalculateSchedule()
        }
    }

    private fun addOtherScheduleToForbiddenDays(forbiddenDays: HashSet<LocalDate>) {
        // Without a loaded plan no dates are added.
        val planId = plan.value?.id?.local ?: return
        currentFullSchedule.value.forEach {
            val date = it.key
            if (it.value.isEmpty()) return@forEach
            // A date is forbidden when any of its items belongs to a different plan; items of this
            // plan alone leave it free.
            it.value.forEach {
                if (it.plan.id != planId) {
                    forbiddenDays.add(date)
                    return@forEach
                }
            }
        }
    }

    fun resetSchedule() {
        viewModelScope.launch(Dispatchers.IO) {
            val scheduleService = ScheduleService(DbContext())
            // With no plan loaded the coroutine ends without resetting or reloading.
            scheduleService.resetPlanSchedule(plan.value?.id?.local ?: return@launch)
            reloadSchedule(scheduleService)
        }
    }

    private suspend fun reloadSchedule(scheduleService: ScheduleService) {
        withContext(Dispatchers.IO) {
            _currentPlanSchedule.value = scheduleService.getPlanSchedule(plan.value?.id?.local ?: -1)
            // The window ends six months after the later of the stored schedule's last day and the
            // start date.
            var lastDay = currentPlanSchedule.value?.lastDay() ?: startDate.value
            if (lastDay <= startDate.value) {
                lastDay = startDate.value
            }
            // Example: start 10 March and stored last day 20 April give a window of 10 January to
            // 20 October.
            val period = TimePeriod(
                startDate.value.minus(2, DateTimeUnit.MONTH),
                lastDay.plus(6, DateTimeUnit.MONTH)
            )
            _currentFullSchedule.value = scheduleService.getSchedule(period)
        }
        // Recalculated after the fetch so dates taken by other plans reflect the new data.
        recalculateSchedule()
    }

    private suspend fun recalculateSchedule() {
        withContext(Dispatchers.Default) {
            // Covers a recalculation that runs before the plan has been loaded.
            if (plan.value == null) loadData()

            val forbiddenDaysOfWeek = HashSet(forbiddenDaysOfWeek.value)
            // Copied so dates added from other plans stay local and never enter the published
            // forbiddenDays state.
            val forbiddenDays = HashSet(forbiddenDays.value)
            if (!ignoreSchedule.value) addOtherScheduleToForbiddenDays(forbiddenDays)

            // With no plan, the scheduler gets an empty schedule list.
            val planScheduler = PlanScheduler(plan.value?.content?.schedule ?: listOf())
            _appliedSchedule.value = planScheduler.calculateSchedule(
                startDate.value,
                excludedPlanDays.value,
                forbiddenDaysOfWeek,
                forbiddenDays,
            )
        }
    }

    fun saveSchedule(onSaveDone: () -> Unit) {
        val plan = plan.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val scheduleService = ScheduleService(DbContext())
            currentPlanSchedule.value?.let {
                // Cleared first so the new days replace the stored schedule instead of adding to
                // it.
                scheduleService.resetPlanSchedule(it.id)
            }
            scheduleService.schedulePlan(plan, appliedSchedule.value)
            // The callback runs on the main thread because it may touch the UI.
            withContext(Dispatchers.Main) {
                onSaveDone()
            }
        }
    }

    /**
     * Schedules from today with only the current exclusions, no forbidden weekdays or dates and no
     * check against other plans; the result is returned, not published.
     */
    suspend fun scheduleRemainingDays(plan: WorkoutPlan): List<ScheduledDay> {
        return withContext(Dispatchers.Default) {
            val planScheduler = PlanScheduler(plan.content.schedule)
            planScheduler.calculateSchedule(
                DateTimeUtils.today(),
                _excludedPlanDays.value,
                hashSetOf(),
                hashSetOf(),
            )
        }
    }
}

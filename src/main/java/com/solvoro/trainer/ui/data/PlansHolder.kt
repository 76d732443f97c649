/*
 * Loads workout plans plus two observable maps keyed by plan id tag: each plan's schedule and its
 * completed-workout progress. Progress is computed from whatever sessions the SessionsHolder holds
 * when loadData runs, so sessions loaded later are not reflected until the next load.
 */
package com.solvoro.trainer.ui.data

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.plan.PlanProgress
import com.solvoro.trainer.model.workout.plan.PlanSchedule
import com.solvoro.trainer.model.workout.plan.ScheduleService
import com.solvoro.trainer.model.workout.plan.WorkoutPlan

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PlansHolder(data: List<WorkoutPlan>, var sessions: SessionsHolder) :
    ElementsHolder<WorkoutPlan>(data) {

    constructor(sessions: SessionsHolder) : this(emptyList(), sessions)

    private val _schedule = MutableStateFlow<Map<String, PlanSchedule>>(emptyMap())

    /** Plan id tag -> schedule. */
    val schedule: StateFlow<Map<String, PlanSchedule>> = _schedule.asStateFlow()

    private val _progress = MutableStateFlow<Map<String, PlanProgress>>(emptyMap())

    /** Plan id tag -> progress (completed workouts of the plan). */
    val progress: StateFlow<Map<String, PlanProgress>> = _progress.asStateFlow()

    override suspend fun loadData(dbContext: DbContext): List<WorkoutPlan> {
        val items = dbContext.createPlanGateway().getAllItems()
        val service = ScheduleService(dbContext)
        val schedule = mutableMapOf<String, PlanSchedule>()
        val progress = mutableMapOf<String, PlanProgress>()

        // Each plan gets a progress entry, but a schedule entry only when getPlanSchedule returns
        // non-null.
        items.forEach { plan ->
            progress[plan.id.tag] = PlanProgress.getCompletedWorkouts(plan, sessions.sessions.value)

            // The lookup uses the local id while the map key is the tag.
            service.getPlanSchedule(plan.id.local)?.let { sched ->
                schedule[plan.id.tag] = sched
            }
        }

        // Both maps are built locally and published only after the loop, so observers never see a
        // half-filled map.
        _schedule.value = schedule
        _progress.value = progress

        return items
    }

    override fun clearCache() {
    }

    override val type: ElementType = ElementType.Plan
}

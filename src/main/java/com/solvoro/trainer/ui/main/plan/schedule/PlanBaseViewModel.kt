/*
 * Loads one workout plan and its related data from the database into read-only state flows for
 * plan screens. Nothing is filled until loadData runs: it finds the plan by planTag, then loads
 * its workouts, schedule, completion progress and muscle weights in that order. goBack chooses
 * which navigator handles the back action from the current plan page.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.lifecycle.ViewModel

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.workout.entities.InvolvedMuscles
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.plan.PlanProgress
import com.solvoro.trainer.model.workout.plan.PlanSchedule
import com.solvoro.trainer.model.workout.plan.ScheduleService
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.data.SessionsHolder
import com.solvoro.trainer.ui.main.INavigator
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.PlanPageType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class PlanBaseViewModel(
    val planTag: String,
    val sessions: SessionsHolder
) : ViewModel() {

    /**
     * Stays null until loadData finds a plan; protected, so subclasses can also write it.
     */
    protected val _plan = MutableStateFlow<WorkoutPlan?>(null)
    val plan = _plan.asStateFlow()

    private val _progress = MutableStateFlow(PlanProgress(emptyList()))
    val progress = _progress.asStateFlow()

    private val _currentSchedule = MutableStateFlow<PlanSchedule?>(null)

    protected val _workouts = MutableStateFlow<Map<String, Workout>>(mapOf())
    val workouts = _workouts.asStateFlow()

    private val _planPage = MutableStateFlow<Any>(PlanPageType.Overview)
    val planPage = _planPage.asStateFlow()

    private val _involvedMuscles = MutableStateFlow<Map<Muscles, Float>>(emptyMap())
    val involvedMuscles = _involvedMuscles.asStateFlow()

    /**
     * On the overview page, back leaves the plan through the root navigator; on any other page it
     * goes back inside the given current navigator.
     */
    fun goBack(currentNavigator: INavigator, rootNavigator: IRootNavigator) {
        if (planPage.value.equals(PlanPageType.Overview)) {
            rootNavigator.goBack()
        } else {
            currentNavigator.goBack()
        }
    }

    suspend fun loadData() {
        // Runs the database work on the default dispatcher; if no plan has this tag it returns
        // early and every flow keeps its value.
        withContext(Dispatchers.Default) {
            val db = DbContext()
            val planGateway = db.createPlanGateway()
            val plan = planGateway.getElementByTag(planTag) ?: return@withContext
            // Set before the workouts, so collectors can briefly see this plan together with the
            // previous workout map.
            _plan.value = plan

            val workoutGateway = db.createWorkoutGateway()
            val workouts =
                workoutGateway.getElementsWithTags(plan.content.schedule.map { it.workout })
            // Keyed by id tag, the value the schedule entries hold; if two workouts share a tag,
            // associateBy keeps the last one.
            _workouts.value = workouts.associateBy { it.id.tag }
            _currentSchedule.value = ScheduleService(db).getPlanSchedule(plan.id.local)
            // Uses the sessions present at this moment; sessions added later are not reflected by
            // this call.
            _progress.value = PlanProgress.getCompletedWorkouts(plan, sessions.sessions.value)
            _involvedMuscles.value = InvolvedMuscles.fromElements(workouts).normalized()
        }
    }
}

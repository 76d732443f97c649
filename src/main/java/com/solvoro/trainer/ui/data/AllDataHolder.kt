/*
 * Keeps the in-memory exercises, routines, workouts, sessions and plans for one user and fills
 * them in a fixed order, publishing which holder is loading. loadData and reload both run under
 * one mutex, so they never overlap with each other. After every holder finishes, usage counts from
 * session statistics are pushed into the exercise, routine and workout holders and lastUpdate is
 * stamped. reload uses ticket counters so callers that queued behind a reload that already covered
 * them return without fetching again.
 */
package com.solvoro.trainer.ui.data

import co.touchlab.kermit.Logger

import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout

import kotlin.time.Instant

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

data class AllDataHolder(
    var currentUser: Long,
    val exercises: ExercisesHolder = ExercisesHolder(),
    val routines: AllRoutines = AllRoutines(),
    val workouts: AllWorkouts = AllWorkouts(),
    val sessions: SessionsHolder = SessionsHolder(),
    val plans: PlansHolder = PlansHolder(sessions),
    val lastUpdate: MutableStateFlow<Instant> = MutableStateFlow(DateTimeUtils.nowUtc())
) {

    private var startedReloads: Long = 0
    private var completedReloads: Long = 0
    private val reloadMutex = Mutex()

    /**
     * Holds the holder being loaded, or null when no load or reload is in progress.
     */
    private val _currentHolderLoading = MutableStateFlow<DataHolderType?>(null)
    val currentHolderLoading: StateFlow<DataHolderType?> = _currentHolderLoading.asStateFlow()

    /**
     * Rebinds plans to this instance's sessions; the secondary constructor hands PlansHolder a
     * separate SessionsHolder, which would otherwise stay detached.
     */
    init {
        plans.sessions = sessions
    }

    constructor(
        currentUser: Long,
        exercises: List<Exercise>,
        routines: List<Routine>,
        workouts: List<Workout>,
        plans: List<WorkoutPlan>,
    ) : this(
        currentUser,
        ExercisesHolder(exercises),
        AllRoutines(currentUser, routines),
        AllWorkouts(currentUser, workouts),
        SessionsHolder(),
        PlansHolder(plans, SessionsHolder()),
    )

    suspend fun loadData() {
        Logger.d("AllDataHolder.loadData")
        // Sessions load before plans, and updateUsage runs only after all holders are loaded,
        // because it reads session statistics.
        reloadMutex.withLock {
            Logger.d("AllDataHolder.loadData started")
            currentUser = UserService.currentUser().id
            try {
                _currentHolderLoading.value = DataHolderType.Exercises
                exercises.loadData()
                _currentHolderLoading.value = DataHolderType.Routines
                routines.loadData()
                _currentHolderLoading.value = DataHolderType.Workouts
                workouts.loadData()
                _currentHolderLoading.value = DataHolderType.Sessions
                sessions.loadData()
                _currentHolderLoading.value = DataHolderType.Plans
                plans.loadData()
            } finally {
                // Clears the loading marker even when a holder throws; in that case updateUsage is
                // skipped.
                _currentHolderLoading.value = null
            }
            updateUsage()
            Logger.d("AllDataHolder.loadData finished")
        }
    }

    suspend fun reload() {
        Logger.d { "AllDataHolder.reload $startedReloads, completed $completedReloads" }
        // Takes a ticket under the mutex. For example, A takes ticket 1, then B takes ticket 2
        // before A re-enters the lock. A then covers both tickets and sets completedReloads to 2,
        // so B returns at the check below.
        val myReloadNum = reloadMutex.withLock { ++startedReloads }

        reloadMutex.withLock {
            // A reload started after this one has already completed, so nothing is left to do
            if (completedReloads >= myReloadNum) {
                return
            }
            Logger.d { "AllDataHolder.reload started $startedReloads, completed $completedReloads" }
            currentUser = UserService.currentUser().id
            // Captured at the start because the lock is held from here on, so no later ticket can
            // be issued before this reload ends.
            val myReloadNumToSet = startedReloads
            // The cache is dropped before reloading so the holders fetch fresh data.
            ClientCachingDataService.invalidateCache()
            try {
                _currentHolderLoading.value = DataHolderType.Exercises
                exercises.reloadData()
                _currentHolderLoading.value = DataHolderType.Routines
                routines.reloadData()
                _currentHolderLoading.value = DataHolderType.Workouts
                workouts.reloadData()
                _currentHolderLoading.value = DataHolderType.Sessions
                sessions.reloadData()
                _currentHolderLoading.value = DataHolderType.Plans
                plans.reloadData()
            } finally {
                _currentHolderLoading.value = null
            }
            updateUsage()
            // Reached only if every holder succeeded; after an exception the counter is unchanged,
            // so queued callers reload again.
            completedReloads = myReloadNumToSet
            Logger.d { "AllDataHolder.reload finished $startedReloads, completed $completedReloads" }
        }
    }

    private fun updateUsage() {
        val usage = sessions.overallStatistics.value.total.getElementsByUsage()
        exercises.setUsageFrequency(usage.exercises)
        routines.setUsageFrequency(usage.routines)
        workouts.setUsageFrequency(usage.workouts)
        lastUpdate.value = DateTimeUtils.nowUtc()
    }

    /**
     * Refreshes only the personal routines and workouts, without the mutex, the loading marker,
     * the reload counters or a usage update.
     */
    suspend fun reloadEditable() {
        routines.personal.reloadData()
        workouts.personal.reloadData()
    }

    fun userElementsCount(type: ElementType): Long {
        // Whether personal routines have loaded decides the source for either type. Before
        // loading, it counts owned elements through the caching service. After loading, Routine
        // counts personal routines and any other type counts personal workouts.
        return if (!routines.personal.dataLoaded.value) ClientCachingDataService.countOwnedElements(currentUser, type)
        else {
            (if (type == ElementType.Routine) routines.personal.elements.value.all
            else workouts.personal.elements.value.all).size.toLong()
        }
    }
}

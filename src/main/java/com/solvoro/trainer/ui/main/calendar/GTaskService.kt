package com.solvoro.trainer.ui.main.calendar

import com.solvoro.trainer.AppState
import com.solvoro.trainer.Platform
import com.solvoro.trainer.PlatformUtils
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import kotlin.time.Instant

/**
 * Interacts with google tasks.
 */
object GTaskService {
    var manager: GTasksManager? = null
    val lock = Object()
    private var initializationInProgress = false

    fun getTasks(): List<GTask> {
        return manager?.getTasks() ?: emptyList()
    }

    /**
     * Upserts [scheduleItem] and [workout] in G Tasks
     */
    fun addSchedule(scheduleItem: ScheduleItem, workout: Workout): GTask? {
        val task = scheduleItem.toGTask(workout)
        // A task counts as the same one when its title starts with the workout name and it is due
        // on the same UTC day. Only the first match is updated; any further matches stay
        // untouched.
        val id = findFirstTask(workout, scheduleItem.datetime)?.id
        return if (id == null) addTask(task) else updateTask(id, task)
    }

    /**
     * Upserts [workout] with [session] in G Tasks
     */
    fun addSession(session: WorkoutSession, workout: Workout): GTask? {
        val task = session.toGTask(workout)
        val id = findFirstTask(workout, session.datetime)?.id
        return if (id == null) addTask(task) else updateTask(id, task)
    }

    private fun findFirstTask(workout: Workout, date: Instant): GTask? =
        manager?.findTask(workout.name.value, date)?.firstOrNull()

    fun addTask(task: GTask): GTask? = manager?.addTask(task)

    fun updateTask(id: String, task: GTask): GTask? = manager?.updateTask(id, task)

    /**
     * Prepares the task manager to work with the current user.
     * A user needs to sign in and grant access to be fully initialized.
     * @return true if fully initialized and we are able to work with this user, false otherwise
     */
    suspend fun init(): Boolean {
        if (!isAvailable()) {
            return false
        }
        val user = UserService.currentUser()
        synchronized(lock) {
            if (user.isLocal) {
                return false
            }
            // A concurrent caller does not wait for the running sign-in. It reports the current
            // state, which stays false until the first caller finishes.
            if (initializationInProgress) {
                return manager?.initialized(user) ?: false
            }
            initializationInProgress = true

            // With no manager yet, the null email differs from the user's, so a new manager is
            // created in that case too.
            val initializedForOtherAccount = manager?.user?.email != user.email
            if (initializedForOtherAccount)
                manager = GTasksManager(user)
        }

        // Starts the sign-in process unless the manager is already initialized
        try {
            manager?.init()
        } finally {
            synchronized(lock) {
                initializationInProgress = false
            }
        }

        // The sign-in suspends, so it runs outside the lock, because Kotlin allows no suspension
        // point inside synchronized.
        synchronized(lock) {
            return manager?.initialized(user) ?: false
        }
    }

    fun initialized(): Boolean {
        synchronized(lock) {
            if (isAvailable()) {
                val user = UserService.currentUser()
                return manager?.initialized(user) ?: false
            }
        }

        return false
    }

    fun isAvailable(): Boolean = PlatformUtils.platform == Platform.Android
            && !UserService.currentUser().isLocal
            && AppState.experimentalFeatureEnabled()
}

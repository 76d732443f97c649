/*
 * Runs one in-progress workout session as a process-wide singleton. It holds the current
 * RunningWorkout, saves changes through WorkoutStateStorage, and refreshes the ongoing
 * notification when progress moves. startUpdatingIfNeeded launches a coroutine loop that ticks
 * every updateInterval: it records elapsed seconds, passes the tick to RunEventsHandler and
 * notifies the listener, until storage reports the workout is no longer running. Almost every read
 * and change of runningWorkout goes through the monitor `lock`, while the tick body uses
 * `updateLock`. start must come before the task and result methods, and stop clears storage, the
 * in-memory workout, the notification and the background worker.
 */
package com.solvoro.trainer.ui.workout.run

import co.touchlab.kermit.Logger

import com.solvoro.trainer.AppState
import com.solvoro.trainer.background.BackgroundWorker
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.MinutesSeconds
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.RunningWorkout
import com.solvoro.trainer.model.workout.workout.TaskIndex
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutState
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.storage.WorkoutStateStorage
import com.solvoro.trainer.ui.core.createTrueNotificationsManager
import com.solvoro.trainer.ui.utils.keepScreenOn
import com.solvoro.trainer.utils.FirebaseLogger

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Instant

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.plus

object WorkoutRunner : IWorkoutRunner {

    val runEventsHandler = RunEventsHandler()
    /**
     * Storage wrapper for the session; most mutators pass runningWorkout to it and keep the
     * instance it returns, so the in-memory copy and the saved copy stay in step.
     */
    private val state = WorkoutStateStorage()
    /**
     * Starts as a nonExistent placeholder; start or a restore from storage replaces it, and stop
     * resets it to a placeholder.
     */
    internal var runningWorkout: RunningWorkout = RunningWorkout.nonExistent()
    /**
     * Only one listener is held, and registering replaces the previous one; it is read and written
     * without taking `lock`.
     */
    internal var listener: WorkoutRunnerListener? = null
    /**
     * Held for the whole life of one update loop, so tryLock stops a second loop from being
     * launched while one is running.
     */
    internal val updateMutex = Mutex()

    /**
     * Each of these three settings is read from a fresh PersistentState once, when the object is
     * first initialised; later changes to the stored settings only take effect if these vars are
     * reassigned.
     */
    var playSound = PersistentState().soundNotification
    var voiceNotification = PersistentState().voiceNotification
    var autoFinish = PersistentState().autoFinishOnTimeout

    /**
     * JVM monitors are reentrant, so synchronized members can call each other under `lock`, as
     * pauseOrResume does with pause and setResult does with getState.
     */
    private val lock = Any()
    private val updateLock = Any()

    /**
     * Volatile so an id written on one thread is seen by readers on another without taking `lock`.
     */
    @Volatile
    private var lastSessionId: Long? = null

    /**
     * The scope has no Job, so nothing here cancels a launched loop; the loop ends only when
     * update returns false.
     */
    private val scope = CoroutineScope(EmptyCoroutineContext)
    val updateInterval = 100.milliseconds
    val nonUiUpdateInterval = 300.milliseconds
    /**
     * Elapsed whole seconds since the workout start, refreshed on each tick and settable from
     * outside.
     */
    private var secondsDuration: Long = 0

    init {
        // Pick up a workout that was running before the process was restarted
        restoreState()
    }

    override fun restoreState(): RunningWorkout = synchronized(lock) {
        restoreWorkout().also { updateWorkoutNotification() }
    }

    override fun registerListener(listener: WorkoutRunnerListener) {
        this.listener = listener
    }

    override fun unregisterListener() {
        listener = null
    }

    /**
     * Does nothing when no workout is running or when another loop already holds the mutex. The
     * finally block releases the mutex and stops the background worker only if the workout has
     * ended.
     */
    override fun startUpdatingIfNeeded() {
        if (isRunning()) {
            if (updateMutex.tryLock()) {
                scope.launch {
                    try {
                        BackgroundWorker.start()
                        updateLoop()
                    } finally {
                        updateMutex.unlock()
                        if (!isRunning()) BackgroundWorker.stop()
                    }
                }
            }

        }
    }

    /**
     * Ticks on Dispatchers.Default with a delay between calls, then signals stop to the events
     * handler and turns off keep-screen-on.
     */
    internal suspend fun updateLoop() {
        Logger.d { "WorkoutRunner updateLoop" }
        withContext(Dispatchers.Default) {
            while (update()) {
                delay(updateInterval)
            }
        }
        runEventsHandler.onStop()
        doNotKeepScreenOn()
    }

    /**
     * Returns false to end updateLoop. When the workout has ended, it stops the events handler and
     * reports the finish to the listener once; otherwise it records elapsed seconds and runs one
     * tick.
     */
    fun update(): Boolean {
        synchronized(updateLock) {
            if (!isRunning()) {
                ensureLoopHandlerStopped()
                Logger.d { "WorkoutRunner finished" }
                listener?.onWorkoutFinished()
                return false
            }
            secondsDuration = getTimeInSeconds()
            runEventsHandler.processTick(this)
            listener?.onTick()
            return true
        }
    }

    fun ensureLoopHandlerStopped() {
        runEventsHandler.onStop()
    }

    /**
     * Runs on the main dispatcher; any exception is logged and swallowed, so updateLoop still
     * returns normally.
     */
    private suspend fun doNotKeepScreenOn() {
        withContext(Dispatchers.Main) {
            try {
                keepScreenOn(false)
            } catch (e: Exception) {
                Logger.e(e) { "WorkoutRunner doNotKeepScreenOn"}
            }
        }

    }

    /**
     * Reads the running flag held by storage, not anything from runningWorkout.
     */
    override fun isRunning(): Boolean = synchronized(lock) {
        state.isRunning
    }

    /**
     * Clears the last session id and any existing notification, then stores the new workout before
     * marking training as started. It does not launch the tick loop; startUpdatingIfNeeded does.
     */
    override fun start(workout: Workout, stage: WorkoutStage) {
        synchronized(lock) {
            lastSessionId = null
            createTrueNotificationsManager().clearNotification()
            var startTime = DateTimeUtils.nowUtc()
            val countdown = PersistentState().workoutStartCountdown
            // The workout begins after the countdown, with half a second of slack
            if (countdown > 0) startTime = startTime.plus((countdown * MinutesSeconds.MillisInSecond)+500, DateTimeUnit.MILLISECOND)
            val newWorkout = RunningWorkout.start(workout, startTime, ResultsProvider())
            newWorkout.stage = stage
            state.setWorkout(newWorkout)
            runningWorkout = state.startTraining(newWorkout, startTime)
            updateWorkoutNotification()
            FirebaseLogger.sessionStart(workout)
        }
    }

    override fun stop() {
        synchronized(lock) {
            stopWorkout()
        }
    }

    /**
     * Saves the paused state and refreshes the notification, then tells the events handler about
     * the pause.
     */
    override fun pause(): WorkoutState = synchronized(lock) {
        runningWorkout = state.pauseWorkout(runningWorkout)
        runningWorkout.getState().also { updateWorkoutNotification() }.also {
            runEventsHandler.onPause(this@WorkoutRunner)
        }
    }

    override fun resume(): WorkoutState = synchronized(lock) {
        runningWorkout = state.resumeWorkout(runningWorkout)
        return runningWorkout.getState().also { updateWorkoutNotification() }
    }

    /**
     * A non-null pauseTime means the workout is paused, so the call toggles between paused and
     * running.
     */
    override fun pauseOrResume(): WorkoutState = synchronized(lock) {
        return if (runningWorkout.pauseTime != null) resume() else pause()
    }

    /**
     * Changes the workout in place, then saves the whole workout.
     */
    override fun setLocation(location: Location?) = synchronized(lock) {
        runningWorkout.location = location
        state.setWorkout(runningWorkout)
    }

    override fun isFinished(): Boolean = synchronized(lock) {
        runningWorkout.isFinished()
    }

    override fun isStageFinished(): Boolean = synchronized(lock) {
        runningWorkout.isStageFinished()
    }

    /**
     * With 4 tasks in the current stage, positions 0 to 3 return a task and position 4 returns
     * null.
     */
    override fun getTaskAtPosition(position: Int): ElementTask? = synchronized(lock) {
        if (position <= runningWorkout.getCurrentStageTasks().size - 1) {
            runningWorkout.getCurrentStageTasks()[position]
        } else {
            null
        }
    }

    override fun getState(): WorkoutState = synchronized(lock) {
        runningWorkout.getState()
    }

    /**
     * With moveToNext, the result goes through storage and the notification is refreshed;
     * otherwise it is written only to the in-memory workout.
     */
    override fun setResult(
        taskIndex: TaskIndex,
        end: Instant,
        values: Values,
        moveToNext: Boolean,
    ): WorkoutState =
        synchronized(lock) {
            if (moveToNext) {
                runningWorkout = state.setResult(runningWorkout, taskIndex, end, values)
                updateWorkoutNotification()
            } else {
                runningWorkout.setResult(taskIndex, end, values)
            }
            return getState()
        }

    override fun editTaskResult(position: Int, values: Values): WorkoutState = synchronized(lock) {
        runningWorkout = state.editTaskResult(runningWorkout, position, values)
        getState()
    }

    override fun editTaskResult(position: Int, child: Int, values: Values): WorkoutState = synchronized(lock) {
        runningWorkout = state.editTaskResult(runningWorkout, position, child, values)
        getState()
    }

    /**
     * Measured from the workout start instant, and read without taking `lock`.
     */
    override fun getTimeInSeconds(): Long {
        return DateTimeUtils.secondsPassedFrom(runningWorkout.datetime)
    }

    /**
     * True only when a current top-level task exists and is not atomic; no current task gives
     * false.
     */
    override fun shouldSaveSetSubresults(): Boolean = synchronized(lock) {
        runningWorkout.getCurrentTopLevelTask()?.atomic == false
    }

    /**
     * The flag is inverted, so saving subresults marks the current element as not atomic.
     */
    override fun setSaveSetSubresults(saveSubresults: Boolean) = synchronized(lock) {
        runningWorkout = state.setCurrentElementAtomic(runningWorkout, !saveSubresults)
    }

    override fun getStartTime(): Instant = synchronized(lock) {
        runningWorkout.datetime
    }

    override fun getTopTaskStartTime(): Instant = synchronized(lock) {
        runningWorkout.getTopTaskStartTime()
    }

    override fun getCurrentTaskStartTime(): Instant = synchronized(lock) {
        runningWorkout.getCurrentTaskStartTime()
    }

    /**
     * Resets the start instant to now, which drops the countdown offset that start added.
     */
    override fun skipCountdown(): WorkoutState = synchronized(lock) {
        runningWorkout = state.setStartTime(runningWorkout, DateTimeUtils.nowUtc())
            return@synchronized getState()
    }

    /**
     * Falls back to a default Requirements when there is no current top-level task or subtask.
     */
    override fun getStageRequirements(): Requirements = synchronized(lock) {
        return runningWorkout.getCurrentTopLevelTask()?.currentTask()?.requirements ?: Requirements()
    }


    override fun getAccumulatedResults(): Values = synchronized(lock) {
        runningWorkout.accumulatedResults()
    }

    /**
     * The *AndNotifyListener helpers call this after their locked section, so listener callbacks
     * run without holding `lock`.
     */
    fun notifyListener(state: WorkoutState) {
        listener?.onTaskUpdated(state.index)
    }

    override fun goToNextStage(): WorkoutState = synchronized(lock) {
        runningWorkout = state.goToNextStage(runningWorkout)
        updateWorkoutNotification()
        return getState()
    }

    /**
     * The `return` inside the inline synchronized block leaves the whole function, so a finished
     * workout notifies nobody. Otherwise the current task's auto results are saved with the
     * current time and the workout moves to the next task.
     */
    fun goToNextTaskAndNotifyListener() {
        val newState = synchronized(lock) {
            if (runningWorkout.isFinished()) {
                return
            }
            val prevState = getState()
            val autoResults = prevState.currentAutoResults
            setResult(
                prevState.index,
                DateTimeUtils.nowUtc(),
                autoResults,
                true
            )
        }
        notifyListener(newState)
    }

    fun goBackAndNotifyListener() {
        notifyListener(goBack())
    }

    /**
     * Steps back in memory, then saves the workout and refreshes the notification.
     */
    override fun goBack(): WorkoutState = synchronized(lock) {
        runningWorkout.goBack()
        state.setWorkout(runningWorkout)
        updateWorkoutNotification()
        return getState()
    }

    fun pauseResumeWorkoutAndNotifyListener() {
        notifyListener(pauseOrResume())
    }

    override fun resetCurrentTask(): WorkoutState = synchronized(lock) {
       runningWorkout.resetCurrentTaskState()
        state.setWorkout(runningWorkout)
        return getState()
    }

    override fun resetCurrentResults(): WorkoutState = synchronized(lock) {
        runningWorkout.resetCurrentTaskResults()
        state.setWorkout(runningWorkout)
        return getState()
    }

    /**
     * Same split as setResult: moveToNext saves through storage and refreshes the notification,
     * while the other branch updates memory only.
     */
    override fun setTopLevelResult(index: Int, values: Values, moveToNext: Boolean): WorkoutState = synchronized(lock) {
        if (moveToNext) {
            runningWorkout = state.setTopLevelResult(runningWorkout, index, values)
            updateWorkoutNotification()
        } else {
            runningWorkout.setTopLevelResult(index, values)
        }
        return getState()
    }

    /**
     * The check uses `>`, so with a limit of 20 a stage of 20 tasks still accepts a 21st; once
     * refused, the unchanged state is returned.
     */
    override fun addTask(position: Int, task: ElementTask): WorkoutState = synchronized(lock) {
        val size = runningWorkout.getCurrentStageTasks().size
        if (size > AppState.elementsLimit(ElementType.Workout)) {
            return getState()
        }
        runningWorkout = state.addTask(runningWorkout, position, task)
        return getState()
    }

    /**
     * The size comes from the stages of the current top-level task, or 0 when there is none, and
     * is checked against the Superset limit.
     */
    override fun addTask(position: Int, child: Int, task: ElementTask): WorkoutState = synchronized(lock) {
        val size = runningWorkout.getCurrentTopLevelTask()?.stages?.size ?: 0
        if (size > AppState.elementsLimit(ElementType.Superset)) {
            return getState()
        }
        runningWorkout = state.addTask(runningWorkout, position, child, task)
       return getState()
    }

    override fun deleteTask(position: Int): WorkoutState = synchronized(lock) {
        runningWorkout = state.deleteTask(runningWorkout, position)
        return getState()
    }

    override fun deleteTask(position: Int, child: Int): WorkoutState = synchronized(lock) {
        runningWorkout = state.deleteTask(runningWorkout, position, child)
        return getState()
    }

    override fun copyTask(position: Int): WorkoutState = synchronized(lock) {
        runningWorkout = state.copyTask(runningWorkout, position)
        return getState()
    }

    override fun copyTask(position: Int, child: Int): WorkoutState = synchronized(lock) {
        runningWorkout = state.copyTask(runningWorkout, position, child)
        return getState()
    }

    override fun updateTask(position: Int, task: ElementTask): WorkoutState = synchronized(lock) {
        runningWorkout = state.updateTask(runningWorkout, position, task)
        return getState()
    }

    override fun updateTask(position: Int, child: Int, task: ElementTask): WorkoutState = synchronized(lock) {
        runningWorkout = state.updateTask(runningWorkout, position, child, task)
       return getState()
    }

    override fun getResults(dataService: DataService): List<ElementResult> = synchronized(lock) {
        runningWorkout.getResults(dataService)
    }

    override fun getCurrentResults(dataService: DataService): List<ElementResult> = synchronized(lock) {
        runningWorkout.getCurrentResults(dataService)
    }

    /**
     * An empty content, as in the nonExistent placeholder, makes this reload the workout from
     * storage before returning it.
     */
    override fun getRunningWorkout(): RunningWorkout = synchronized(lock) {
        if (runningWorkout.content.isEmpty()) {
            runningWorkout = state.restoreWorkout()
        }
        return runningWorkout
    }

    fun setLastSessionId(lastSessionId: Long?) {
        this.lastSessionId = lastSessionId
    }

    /**
     * Same as setLastSessionId, but also logs the id.
     */
    fun saveLastSessionId(id: Long?) {
        this.lastSessionId = id
        Logger.e { "Saved session id $id" }
    }

    fun getLastSessionId() = lastSessionId

    /**
     * While the loop runs, the next tick overwrites this value.
     */
    fun setSecondsDuration(duration: Long) {
        this.secondsDuration = duration
    }

    fun getSecondsDuration() = secondsDuration

    private fun restoreWorkout(): RunningWorkout = synchronized(lock) {
        return getRunningWorkout()
    }

    /**
     * Storage and the in-memory workout are reset under `lock`, and the notification and worker
     * are cleared after it is released. A running loop sees isRunning as false on its next tick
     * and reports the finish.
     */
    private fun stopWorkout() {
        synchronized(lock) {
            state.stopTraining()
            resetWorkout()
        }
        createTrueNotificationsManager().clearNotification()
        BackgroundWorker.stop()
    }

    private fun resetWorkout() = synchronized(lock) {
        runningWorkout = RunningWorkout.nonExistent()
    }

    /**
     * Does nothing unless a workout is running; the showWorkoutNotification setting is read fresh
     * on each call, so turning it off clears the notification at the next refresh.
     */
    private fun updateWorkoutNotification() {
        synchronized(lock) {
            if (state.isRunning) {
                val manager = createTrueNotificationsManager()
                if (!PersistentState().showWorkoutNotification) {
                    manager.clearNotification()
                } else {
                    manager.initWorkoutProgressNotification(getRunningWorkout())
                }
            }
        }
    }
}

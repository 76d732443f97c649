/*
 * Runs a workout in a foreground service driven by intents whose action strings name Action
 * constants. Clients start it through startAction, which attaches a Messenger built from their
 * Handler, or through PendingIntents from getActionIntent. handleIntent parses the action,
 * remembers the latest non-null messenger, and either dispatches the command or just replies with
 * a status. Commands that change the workout call WorkoutRunner, and ensureRunningState then
 * decides whether to stay in the foreground and keep the update loop going. The loop is a single
 * coroutine job guarded by updateLoopMutex; it ticks WorkoutRunner until update returns false and
 * then stops the service.
 */
package com.solvoro.trainer.background

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Messenger
import android.os.PowerManager
import co.touchlab.kermit.Logger
import com.solvoro.trainer.ui.workout.run.WorkoutRunner
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BackgroundService : ServiceWithTask() {

    /**
     * Scope on the Default dispatcher that hosts both the update loop and its cancellation.
     */
    val workoutScope = CoroutineScope(Dispatchers.Default)
    /**
     * Serializes reads and writes of updateLoopJob between updateLoop and stopRunner, so starting
     * a loop and cancelling it never interleave.
     */
    val updateLoopMutex = Mutex()
    var action = Action.None
    private var updateLoopJob: Job? = null

    companion object {
        private const val MessengerKey = "messenger"

        fun startAction(context: Context, action: Action, handler: Handler) {
            val startIntent = Intent(
                context,
                BackgroundService::class.java
            )
            // The enum name becomes the action string; getAction turns it back with
            // Action.valueOf.
            startIntent.action = action.name
            startAction(startIntent, context, handler)
        }

        private fun startAction(intent: Intent, context: Context, handler: Handler) {
            // Replies go back to the caller's Handler through this Messenger, which handleIntent
            // reads out of the extras again.
            intent.putExtra(MessengerKey, Messenger(handler))
            context.startForegroundService(intent)
        }

        fun getActionIntent(context: Context, action: Action): PendingIntent {
            val intent = Intent(context, BackgroundService::class.java)

            intent.action = action.name
            // The ordinal as request code keeps one PendingIntent per action, and
            // FLAG_UPDATE_CURRENT reuses it on later calls; these intents carry no messenger.
            return PendingIntent.getForegroundService(
                context,
                action.ordinal,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    override fun onCreate() {
        Logger.d("BackgroundService. onCreate")
        super.onCreate()
    }

    override fun onDestroy() {
        Logger.d("BackgroundService. onDestroy")

        stopRunner()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent is logged and ignored; START_NOT_STICKY asks the system not to recreate
        // the service after it is killed.
        if (intent == null) {
            Logger.d("onSt. onDestroy")
            return START_NOT_STICKY
        }

        handleIntent(intent)
        return START_NOT_STICKY
    }

    private fun handleIntent(intent: Intent) {
        Logger.d("BackgroundService. handleIntent. action: ${intent.action}")
        val action = getAction(intent)
        val extras = intent.extras
        // Missing or unknown action strings map to None and end here, before any messenger is
        // stored.
        if (action == Action.None) {
            // Just ignore
            return
        }

        val messenger: Messenger? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras?.getParcelable(MessengerKey, Messenger::class.java)
        } else extras?.getParcelable(MessengerKey)

        // Only a non-null messenger replaces the stored one, so notification PendingIntents, which
        // carry none, reuse the last client's messenger for replies.
        if (messenger != null) {
            this.messenger = messenger
        }

        // StopTask is handled before the allDone check, so it runs whatever that check returns,
        // and its reply uses this intent's messenger rather than the stored one.
        if (action == Action.StopTask) {
            stopTask()
            // Make sure the task client is notified about the stop
            sendStopTaskStatus(messenger)
        }
        // Commands are dispatched only when allDone() is true; otherwise the caller gets a status
        // reply, which is Running because allDone() was just false.
        if (allDone()) {
            when (action) {
                Action.Start -> {
                    startStopRunner()
                }
                Action.Stop -> {
                    stopRunner()
                }
                Action.WorkoutPauseResume -> {
                    pauseResumeWorkout()
                }
                Action.WorkoutNext -> {
                    goToNextTask()
                }
                Action.WorkoutPrev -> {
                    goBack()
                }
                Action.UpdateState -> {
                    updateState()
                }
                Action.StopTask, Action.Restart -> {
                }
                Action.Status, Action.None -> {
                    sendTaskStatus(messenger)
                }
            }
        } else {
            sendTaskStatus(messenger)
        }
    }

    private fun pauseResumeWorkout() {
        WorkoutRunner.pauseResumeWorkoutAndNotifyListener()
        updateState()
    }

    private fun goToNextTask() {
        WorkoutRunner.goToNextTaskAndNotifyListener()
        updateState()
    }

    private fun goBack() {
        WorkoutRunner.goBackAndNotifyListener()
        updateState()
    }

    /**
     * Re-checks WorkoutRunner after each command: a stopped workout leaves the foreground, a
     * running one gets the foreground notification and an update loop.
     */
    private fun updateState() {
        ensureRunningState()
    }

    /**
     * Replies to the stored messenger, so a Start sent without a messenger still reaches the last
     * client.
     */
    private fun startStopRunner() {
        ensureRunningState()

        val messenger = this.messenger
        if (messenger != null) {
            sendTaskStatus(messenger)
        }
    }

    /**
     * Starts the foreground loop only if the runner is running, but reports Running either way.
     */
    fun startRunner() {
        initRunner()
        HandlerNotifier.notifyHandler(messenger, OpStatus.Running, Action.Start)
     }

    /**
     * The loop cancel is launched asynchronously under updateLoopMutex, so the foreground removal,
     * the Done notification and stopSelf below run without waiting for it.
     */
    fun stopRunner() {
        action = Action.Stop
        workoutScope.launch {
            updateLoopMutex.withLock {
                if (updateLoopJob?.isActive == true) {
                    Logger.d("Cancelling update loop job.")
                    updateLoopJob?.cancel()
                    updateLoopJob = null
                }
            }
        }
        stopForeground()
        HandlerNotifier.notifyHandler(messenger, OpStatus.Done, Action.Stop)
        stopSelf()
    }

    private fun sendStopTaskStatus(messenger: Messenger?) {
        val status = if (allDone()) OpStatus.Done else OpStatus.Running
        HandlerNotifier.notifyHandler(messenger, status, Action.StopTask)
    }

    private fun sendTaskStatus(messenger: Messenger?) {
        val status = if (allDone()) OpStatus.Done else OpStatus.Running
        HandlerNotifier.notifyHandler(messenger, status, Action.Status)
    }

    /**
     * Null or unrecognized action strings become None instead of throwing.
     */
    private fun getAction(intent: Intent): Action {
        val action = intent.action
        if (action == null) return Action.None

        return try {
            Action.valueOf(action)
        } catch (e: IllegalArgumentException) {
            Action.None
        }

    }

    override fun onUnbind(intent: Intent): Boolean {
        if (allDone()) {
            stopSelf()
        }

        return super.onUnbind(intent)
    }

    private fun ensureRunningState() {
        if (!WorkoutRunner.isRunning()) {
            stopForeground()
        } else {
            initRunner()
        }
    }

    private fun updateRunState() {
        reInitRunnerIfNeeded()
    }

    private fun reInitRunnerIfNeeded() {
        stopForeground()
        initRunner()
    }

    /**
     * Does nothing while the runner is idle; updateLoop refuses to start a second active loop, so
     * repeated calls keep a single loop.
     */
    private fun initRunner() {
        if (WorkoutRunner.isRunning()) {
            startForeground()
            updateLoop()
        }
    }

    // --------- WORKOUT RUNNING ----------

    private fun updateLoop() {
        workoutScope.launch {
            updateLoopMutex.withLock {
                // Start a new loop only if none is active
                if (updateLoopJob?.isActive != true) {
                    // This launch uses the outer coroutine's scope, so the loop is its child; the
                    // mutex is released as soon as the job is created, not when the loop ends.
                    updateLoopJob = launch {
                        updateLoopImpl()
                    }
                }
            }
        }
    }

    internal suspend fun updateLoopImpl() {
        // Acquire a partial wake lock to keep the CPU running and not go to sleep
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // Not reference counted, so the single release in finally undoes that iteration's acquire.
        val wakeLock: PowerManager.WakeLock =
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TelmeTo::WorkoutWakeLock")
                    .apply {
                        setReferenceCounted(false)
                    }
        var running = WorkoutRunner.isRunning()
        var foregroundRefresh = 0L
        while (running) {
            try {
                // The one-minute timeout bounds how long the CPU is held if update blocks; the
                // lock is released after every tick, so it is not held during the delay.
                wakeLock.acquire(1.minutes.inWholeMilliseconds)

                running = WorkoutRunner.update()
                val now = System.currentTimeMillis()
                // Refresh the foreground notification at most once per second
                if (now - foregroundRefresh >= 1000L) {
                    startForeground()
                    foregroundRefresh = now
                }

            } finally {
                wakeLock.release()
            }

            delay(WorkoutRunner.nonUiUpdateInterval)
        }
        // Reached when update returns false or the runner was not running at entry; a cancel from
        // stopRunner leaves through delay by exception and skips these two calls.
        WorkoutRunner.ensureLoopHandlerStopped()

        stopSelf()
    }

    private fun stopForeground() {
        stopForegroundCompat(1)
    }
}

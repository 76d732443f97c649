/*
 * Runs one RequestTask at a time on a single-thread executor inside an Android service kept in the
 * foreground while the task runs. startTask first calls stopTask, which sets the shared NeedFinish
 * flag, interrupts the executor, waits briefly on the lock and ends in onTaskDone. It then posts
 * the foreground notification, clears NeedFinish and submits the task. onTaskDone removes the
 * notification, replaces the executor and stops the service once allDone sees no pending future
 * and a free lock.
 */
package com.solvoro.trainer.background

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Messenger
import com.solvoro.trainer.ui.core.TrueNotificationsManagerImpl
import com.solvoro.trainer.ui.core.createTrueNotificationsManager
import com.solvoro.trainer.ui.workout.run.WorkoutRunner
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

abstract class ServiceWithTask : Service() {
    inner class TaskSrvBinder : Binder() {
        fun getService(): ServiceWithTask {
            return this@ServiceWithTask
        }
    }

    class ServiceNotification(val opStatus: OpStatus, val action: Action, val obj: Any?)

    companion object {
        @Volatile
        var NeedFinish: Boolean = false
    }

    protected var isForegroundAlreadyStarted: Boolean = false

    private val binder = TaskSrvBinder()

    private var lock = ReentrantLock()

    private var executor: ExecutorService? = null

    protected var messenger: Messenger? = null


    private var currentTask : RequestTask? = null
    private var currentAction: Action = Action.None;

    val isRunning: Boolean
        get() = !allDone()

    /**
     * Gives Action.None once allDone is true, so the action of a finished task is not reported.
     */
    val taskAction: Action
        get() {
            if (allDone())
                return Action.None
            return currentAction
        }

    override fun onDestroy() {
        super.onDestroy()
        stopTask()
    }

    init {
        initExecutor()
    }

    @Synchronized
    fun stopTask() {
        NeedFinish = true
        // shutdownNow interrupts the running task and drops queued ones; a shut-down executor
        // rejects submit, so onTaskDone installs a new one before startTask submits.
        executor!!.shutdownNow()
        if (allDone()) {
            futures.clear()
            currentTask = null;
        }
        waitLockAndReInit()
        onTaskDone()
    }

    /**
     * Gives a thread holding the lock up to one second, then swaps in a fresh lock so allDone no
     * longer sees the old one as held.
     */
    private fun waitLockAndReInit() {
        if (!lock.isLocked)
            return
        try {
            lock.tryLock(1, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        lock = ReentrantLock()
    }

    @Synchronized
    protected fun startTask(task: RequestTask) {
        stopTask()
        // NeedFinish stays true while the notification is posted and is cleared just before
        // submission, so the new task starts with it false.
        NeedFinish = true
        currentTask = task;
        currentAction = task.action
        startForeground()
        NeedFinish = false
        val future = executor!!.submit(task)
        futures.add(future)
    }

    protected fun startForeground() {
        val workout = WorkoutRunner.runningWorkout
        val notificationManager = createTrueNotificationsManager() as TrueNotificationsManagerImpl
        val notification = notificationManager.createForegroundNotification(workout)

        // The first call promotes the service under id 777; later calls re-post the same id, which
        // replaces the shown notification.
        if (!isForegroundAlreadyStarted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                startForeground(
                    777,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            else
                startForeground(777, notification)
            isForegroundAlreadyStarted = true
        } else {
            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            nm.notify(777, notification)
        }
    }

    protected fun stopForegroundCompat(flags: Int) {
        stopForeground(flags)
        isForegroundAlreadyStarted = false
    }

    /**
     * Example: futures [done, running] gives false and keeps the list; [done, done] clears the
     * list and gives true only if the lock is free; an empty list counts as done.
     */
    @Synchronized
    protected fun allDone(): Boolean {
        var res = true
        for (f in futures)
            res = res and f.isDone
        if (res)
            futures.clear()
        return res && !lock.isLocked
    }

    override fun onBind(intent: Intent): IBinder {
        loadTrackAsync()
        return binder
    }

    private fun loadTrackAsync() {
        Thread {
            this.loadTrack()
        }.start()
    }


    private fun loadTrack() {
    }

    @Synchronized
    fun onTaskDone(task: RequestTask? = null) {
        // A task that a newer one replaced leaves the newer task's notification and state alone.
        if (task != null && task !== currentTask) return
        stopForegroundCompat(Service.STOP_FOREGROUND_REMOVE)
        futures.clear()
        currentTask = null
        initExecutor()
        if (allDone())
            this.stopSelf()
    }

    private fun initExecutor() {
        executor?.shutdown()
        executor = Executors.newFixedThreadPool(1)
        currentAction = Action.None
    }

    private val futures = ArrayList<Future<*>>()

    /**
     * Replaces the stored Messenger and, if a task is running, that task's messenger too, so its
     * results go to the new handler.
     */
    fun updateTaskHandler(serviceResultHandler: ServiceConnector.ServiceResultHandler) {
        val messenger = Messenger(serviceResultHandler)
        this.messenger = messenger
        currentTask?.messenger = messenger
    }


}

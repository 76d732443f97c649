/*
 * Singleton client that binds to BackgroundService, asks it to start, and tells its runner to
 * start or stop on the main thread. If a workout is already running when the binding completes,
 * the runner is started from the connection callback.
 */
package com.solvoro.trainer.background

import android.content.ComponentName
import android.os.IBinder
import android.os.Message
import co.touchlab.kermit.Logger
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.ui.workout.run.WorkoutRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BackgroundWorker: ServiceConnector() {
    private val scope = CoroutineScope(Dispatchers.Main)

    fun start() {
        bindIfNeeded()
        scope.launch {
            Logger.d("BackgroundWorker. start")
            BackgroundService.startAction(ContextHolder.appContext, Action.Start, ServiceResultHandler(this@BackgroundWorker))
            // svc is still null if the bind just requested has not connected yet;
            // onServiceConnected starts the runner in that case.
            svc?.startRunner()
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        super.onServiceConnected(name, binder)
        if (WorkoutRunner.isRunning()) {
            svc?.startRunner()
        }
    }

    fun stop() {
        scope.launch {
            Logger.d("BackgroundWorker. stop")
            svc?.stopRunner()
        }
    }

    /**
     * Reports whether a service connection exists, not whether the runner is active.
     */
    fun isRunning(): Boolean {
        return svc != null
    }

    /**
     * Notifications from the service are ignored here.
     */
    override fun handle(notification: ServiceWithTask.ServiceNotification, msg: Message) {
    }
}

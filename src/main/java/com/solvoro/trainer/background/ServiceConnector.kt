/*
 * Base client of BackgroundService that binds through the application context and keeps the
 * connected service in svc. On connection it installs a ServiceResultHandler on the service, which
 * forwards ServiceNotification messages to the subclass's handle through a weak reference.
 * Subclasses call bindIfNeeded before using svc and must expect svc to stay null until the
 * asynchronous connect callback arrives.
 */
package com.solvoro.trainer.background

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Message
import co.touchlab.kermit.Logger
import com.solvoro.trainer.ContextHolder
import java.lang.ref.WeakReference

/**
 * Base class for client of Background service.
 * Base functionality represents bind and unbind code.
 */
abstract class ServiceConnector : ServiceConnection {
    protected var svc: BackgroundService? = null
    /**
     * Records that bindService was called, so unbindService is only issued for a binding that
     * exists.
     */
    private var bound = false

    protected fun bindIfNeeded() {
        // The check is on svc, which stays null until onServiceConnected runs.
        if (svc == null) {
            ContextHolder.appContext.bindService(
                Intent(ContextHolder.appContext, BackgroundService::class.java),
                this,
                Context.BIND_AUTO_CREATE
            )
            bound = true
        }
    }

    protected fun unbindService() {
        if (bound) {
            ContextHolder.appContext.unbindService(this)
            bound = false
        }
        svc = null
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        Logger.d("ServiceConnector. Service connected")
        // The binder must be the service's TaskSrvBinder; any other binder type throws
        // ClassCastException.
        svc = (binder as ServiceWithTask.TaskSrvBinder).getService() as BackgroundService
        svc?.updateTaskHandler(ServiceResultHandler(this))
    }

    override fun onServiceDisconnected(name: ComponentName) {
        Logger.d("ServiceConnector. Service disconnected")
        // bound stays true, so a later unbindService still releases the binding.
        svc = null
    }

    /**
     * The no-argument Handler uses the creating thread's looper, so messages are handled on that
     * thread.
     */
    class ServiceResultHandler(listener: ServiceConnector) : Handler() {
        /**
         * A weak reference keeps the handler, which the service holds, from keeping the connector
         * alive.
         */
        private var resultListener: WeakReference<ServiceConnector> = WeakReference(listener)

        override fun handleMessage(msg: Message) {
            Logger.d("ServiceConnector.handleMessage start")
            // Messages without a ServiceNotification in obj are dropped.
            if (msg.obj is ServiceWithTask.ServiceNotification) {
                val operation = msg.obj as ServiceWithTask.ServiceNotification
                val listener = resultListener.get()
                // listener may already be destroyed
                if (listener != null) {
                    listener.handle(operation, msg)
                    Logger.d("ServiceConnector.handleMessage done")
                }
            }
        }
    }

    abstract fun handle(notification: ServiceWithTask.ServiceNotification, msg: Message)
}

package com.solvoro.trainer.background

import android.os.Messenger
import co.touchlab.kermit.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Base class for requests to be done w/in service.
 */
abstract class RequestTask(srv: ServiceWithTask, private val lock: ReentrantLock, action: Action, messenger: Messenger) :
    ProgressListener(action, messenger), Runnable {
        /**
         * Held weakly so a pending task does not keep the service alive. If the service is gone,
         * the done callback is skipped.
         */
        private val service = WeakReference(srv)
        override fun run() {
            // Tasks sharing this lock run one at a time.
            lock.withLock {
                try {
                    doTask()
                } catch (e: Exception) {
                    Logger.e("RequestTask.run. Error: ${e.message}")
                    notifyError(e.message ?: "Unknown error")
                }
            }
            // whatever happens inside, mark service as ready, unless a newer task has taken its place
            notifyServiceDone()
        }

        protected abstract fun doTask()

        private fun notifyServiceDone() {
            service.get()?.onTaskDone(this)
        }
    }

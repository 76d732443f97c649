package com.solvoro.trainer.background

import android.os.Messenger

/**
 * Base class for tasks that want to notify about progress and completion and error messages.
 */
open class ProgressListener(val action: Action, var messenger: Messenger?) {

    fun notifyStatus(opStatus: OpStatus) {
        HandlerNotifier.notifyHandler(messenger, opStatus, action)
    }

    fun notifyError(message: String) {
        // The error text travels in the notification's additional field.
        HandlerNotifier.notifyHandler(messenger, OpStatus.Error, action, additional = message)
    }

    fun notifyProgress(opStatus: OpStatus, total: Int, current: Int, additional: Any?) {
        HandlerNotifier.notifyHandler(messenger, opStatus, action, total, current, additional)
    }

    /**
     * Reads a flag shared across ServiceWithTask, so a stop request affects every task, not just
     * this one.
     */
    fun needToStop(): Boolean {
        return ServiceWithTask.NeedFinish
    }
}

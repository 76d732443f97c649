/*
 * Packs a task status into a Message and sends it through a Messenger, with progress counts in
 * arg1 and arg2 and the status plus optional payload in obj.
 */
package com.solvoro.trainer.background

import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import co.touchlab.kermit.Logger

object HandlerNotifier {

    @JvmOverloads
    fun notifyHandler(messenger: Messenger?, opStatus: OpStatus, action: Action, total: Int = 0, current: Int = 0, additional:Any? = null) {
        val status = ServiceWithTask.ServiceNotification(opStatus, action, additional)
        val msg = Message.obtain().apply {
            arg1 = total
            arg2 = current
            obj = status
        }
        Logger.d("HandlerNotifier.notifyHandler. opStatus - $opStatus, action - $action")
        trySend(messenger, msg)
    }

    /**
     * A null messenger makes this a no-op, and a RemoteException is only logged, so callers never
     * see delivery failures.
     */
    private fun trySend(messenger: Messenger?, msg: Message) {
        try {
            messenger?.send(msg)
        } catch (e: RemoteException) {
            Logger.e("HandlerNotifier.trySend. Error sending message: ${e.message}")
        }
    }
}

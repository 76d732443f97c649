/*
 * Holds a globally settable ILiveActivityManager that stays null until assigned, so callers must
 * check for null.
 */
package com.solvoro.trainer.ui.core

object LiveActivityBridge {
    var manager: ILiveActivityManager? = null
}

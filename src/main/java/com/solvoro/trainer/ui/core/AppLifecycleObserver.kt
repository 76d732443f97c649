/*
 * Forwards the observed lifecycle's start and stop callbacks to AppLifecycleTracker, so the shared
 * foreground flag turns true on start and false on stop.
 */
package com.solvoro.trainer.ui.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AppLifecycleObserver : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        AppLifecycleTracker.setAppInForeground(true)
    }

    override fun onStop(owner: LifecycleOwner) {
        AppLifecycleTracker.setAppInForeground(false)
    }
}

package com.solvoro.trainer.ui.core

import com.solvoro.trainer.ContextHolder

/**
 * Created on first use, so ContextHolder.appContext must be set by then.
 */
private val notificationsManager: TrueNotificationsManagerImpl by lazy {
    TrueNotificationsManagerImpl(ContextHolder.appContext)
}

actual fun createTrueNotificationsManager(): ITrueNotificationsManager = notificationsManager

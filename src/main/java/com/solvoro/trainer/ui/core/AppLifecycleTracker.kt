/*
 * Keeps one process-wide foreground flag that starts false, is written through setAppInForeground,
 * and is read or collected through a read-only StateFlow.
 */
package com.solvoro.trainer.ui.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object AppLifecycleTracker {
    private val _isAppInForeground = MutableStateFlow(false)
    val isAppInForeground: StateFlow<Boolean> = _isAppInForeground.asStateFlow()

    /**
     * Setting the value it already holds emits nothing new, because StateFlow skips equal values.
     */
    fun setAppInForeground(isInForeground: Boolean) {
        _isAppInForeground.value = isInForeground
    }
}

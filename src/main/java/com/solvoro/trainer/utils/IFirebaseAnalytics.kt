/*
 * Sink contract: an event name plus an optional parameter map.
 */
package com.solvoro.trainer.utils

interface IFirebaseAnalytics {
    fun logEvent(eventName: String, params: Map<String, Any>?)
}

package com.solvoro.trainer

/**
 * Android needs no setup beyond the shared enableCrashlytics call.
 */
fun enableCrashlyticsPlatformSpecific() {
}

/**
 * Leaves the app: finishes the running activity.
 */
fun finish() {
    ContextHolder.activityContext?.finish()
}

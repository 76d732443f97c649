package com.solvoro.trainer

/**
 * Android needs no setup beyond the shared enableCrashlytics call.
 */
actual fun enableCrashlyticsPlatformSpecific() {
}

package com.dk.kuiver.renderer

/**
 * Platform-specific default configuration values.
 */
object PlatformDefaults {
    /**
     * Both values are fixed constants here, and a zero delay means no wait.
     */
    val defaultPanVelocity: Float = 30f
    val defaultFontLoadingDelayMs: Long = 0L
}

package com.solvoro.trainer

/**
 * This build runs on Android only.
 */
object PlatformUtils {
    @get:JvmName("platformValue") // getPlatform() is the function below
    val platform: Platform = Platform.Android

    fun getPlatform(): Platform = platform
}

// Stand-in for CrashKiOS Crashlytics (co.touchlab.crashkios:crashlytics, not served here): a crash-reporting
// service is not rebuilt; handled exceptions and breadcrumbs go to the app's log instead.
package co.touchlab.crashkios.crashlytics

import co.touchlab.kermit.Logger

object CrashlyticsKotlin {
    fun logMessage(message: String) = Logger.i(message, tag = "Crashlytics")

    fun sendHandledException(throwable: Throwable) = Logger.w("handled exception", throwable, "Crashlytics")
}

fun enableCrashlytics() = Unit

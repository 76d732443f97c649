package com.solvoro.trainer

import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.ComponentActivity

/**
 * Holds the application context for code outside composition, and the running activity for the
 * few calls that need one. MainActivity sets both in onCreate.
 */
@SuppressLint("StaticFieldLeak")
object ContextHolder {
    lateinit var appContext: Context
        private set

    var activityContext: ComponentActivity? = null
        private set

    fun initAppContext(context: Context) {
        appContext = context.applicationContext
    }

    fun initActivityContext(activity: ComponentActivity) {
        activityContext = activity
        initAppContext(activity)
    }

    /**
     * Looks a resource id up by type and name, 0 when there is none.
     */
    @SuppressLint("DiscouragedApi")
    fun getResource(type: String, name: String): Int =
        appContext.resources.getIdentifier(name, type, appContext.packageName)
}

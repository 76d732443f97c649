/*
 * Implements IFirebaseAnalytics on the Firebase Android SDK. The parameter map is copied into a
 * Bundle with a typed put for each value, and the Bundle is handed to FirebaseAnalytics.logEvent.
 * A null map stays null and is logged without parameters.
 */
package com.solvoro.trainer.utils

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.solvoro.trainer.ContextHolder

class FirebaseAnalyticsAndroid : IFirebaseAnalytics {
    private val context: Context = ContextHolder.appContext
    /**
     * Resolved when the object is built from ContextHolder.appContext, so that context must be
     * usable at construction.
     */
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun logEvent(eventName: String, params: Map<String, Any>?) {
        // The let skips Bundle creation for a null map, so bundle is then null.
        val bundle = params?.let {
            Bundle().apply {
                for ((key, value) in it) {
                    // Unlisted types fall back to text, so a Boolean true is stored as the string
                    // "true" while an Int 3 stays an integer.
                    when (value) {
                        is String -> putString(key, value)
                        is Int -> putInt(key, value)
                        is Long -> putLong(key, value)
                        is Float -> putFloat(key, value)
                        is Double -> putDouble(key, value)
                        else -> putString(key, value.toString())
                    }
                }
            }
        }

        firebaseAnalytics.logEvent(eventName, bundle)
    }
}

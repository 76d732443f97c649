/*
 * Each call creates a new FirebaseAnalyticsAndroid, with no caching.
 */
package com.solvoro.trainer.utils

fun getFirebaseAnalytics(): IFirebaseAnalytics = FirebaseAnalyticsAndroid()

/*
 * Builds a Settings store backed by the app's SharedPreferences file of the given name, using the
 * application context held by ContextHolder.
 */
package com.solvoro.trainer.model.state

import android.content.Context
import com.solvoro.trainer.ContextHolder
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings

fun createSettings(name: String): Settings = SharedPreferencesSettings(ContextHolder.appContext.getSharedPreferences(
    name,
    Context.MODE_PRIVATE
))

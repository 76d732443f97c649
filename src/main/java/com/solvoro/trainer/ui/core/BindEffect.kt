/*
 * Calls the moko-permissions BindEffect with the hosting ComponentActivity supplied as
 * LocalContext when one can be found, and otherwise calls it with the context left as it is.
 */
package com.solvoro.trainer.ui.core

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import dev.icerock.moko.permissions.PermissionsController

@Composable
fun BindEffect(permissionsController: PermissionsController) {
    val context = LocalContext.current
    // Unwrap context wrappers until the hosting activity is found
    val activity = remember(context) {
        var c: Context = context
        // The loop stops at the first ComponentActivity or at the first context that is not a
        // ContextWrapper; in the second case the safe cast below yields null.
        while (c is ContextWrapper && c !is ComponentActivity) {
            c = c.baseContext
        }
        c as? ComponentActivity
    }

    if (activity != null) {
        CompositionLocalProvider(LocalContext provides activity) {
            dev.icerock.moko.permissions.compose.BindEffect(permissionsController)
        }
    } else {
        dev.icerock.moko.permissions.compose.BindEffect(permissionsController)
    }
}

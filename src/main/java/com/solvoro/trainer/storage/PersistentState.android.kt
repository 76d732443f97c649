/*
 * Composable helpers that read the app locale as an AppLang and keep one UrlLauncher per
 * composition, plus a non-composable locale lookup that uses ContextHolder's application context.
 */
package com.solvoro.trainer.storage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.solvoro.trainer.ContextHolder

@Composable
fun rememberAppLocale(): AppLang {
    val context = LocalContext.current
    val locale = AndroidAppLocaleManager(context).getLocale()
    // The locale code is read on every recomposition, but fromCode reruns only when that code
    // changes.
    return remember(locale) {
        AppLang.fromCode(locale)
    }
}

@Composable
fun rememberUrlLauncher(): UrlLauncher {
    val context = LocalContext.current
    return remember { UrlLauncher(context) }
}

fun getAppLocale(): AppLang = AppLang.fromCode(AndroidAppLocaleManager(ContextHolder.appContext).getLocale())

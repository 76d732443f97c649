/*
 * Sets up the app's root composable. A launch effect turns on crash reporting and initializes
 * payments, and a lifecycle observer stays attached while the composition's owner lives. The
 * app-wide Coil image loader is installed, and the themed root view is drawn inside an optional
 * wrapper.
 */
package com.solvoro.trainer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.LocalLifecycleOwner

import co.touchlab.crashkios.crashlytics.enableCrashlytics
import co.touchlab.kermit.Logger
import co.touchlab.kermit.platformLogWriter

import coil3.compose.setSingletonImageLoaderFactory

import com.solvoro.trainer.access.pays.PaymentService
import com.solvoro.trainer.ui.core.AppLifecycleObserver
import com.solvoro.trainer.ui.dev.DebugLogWriter
import com.solvoro.trainer.ui.main.RootView
import com.solvoro.trainer.ui.main.StartPageType
import com.solvoro.trainer.ui.media.image.CoilImageLoaderFactory
import com.solvoro.trainer.ui.theme.TelmeToTheme

@Composable
fun TelmeToApp(startPage: StartPageType, mainViewWrapper: @Composable (@Composable () -> Unit) -> Unit = { it() }) {
    // Keyed on startPage, so crash reporting and payment setup run again whenever a different
    // start page is passed in.
    LaunchedEffect(startPage) {
        setupCrashlytics()
        PaymentService.initialize()
    }
    val owner = LocalLifecycleOwner.current
    // Keyed on owner: when the owner changes, onDispose removes the observer from the old
    // lifecycle before a new one is added, so at most one stays attached.
    DisposableEffect(owner) {
        val observer = AppLifecycleObserver()
        owner.lifecycle.addObserver(observer)
        onDispose {
            owner.lifecycle.removeObserver(observer)
        }
    }
    EnableCoilNetwork()
    TelmeToTheme {
        // The default wrapper just calls its content; a caller can pass one that places the root
        // view inside extra UI.
        mainViewWrapper.invoke {
            RootView(startPage, ::finish)
        }
    }
}

// installs the app-wide Coil image loader
@Composable
private fun EnableCoilNetwork() {
    setSingletonImageLoaderFactory { context ->
        CoilImageLoaderFactory.create(context)
    }
}

fun setupCrashlytics() {
    enableCrashlytics()
    enableCrashlyticsPlatformSpecific()
    // The log lines also go to the dev page's log. Setting the writers again on a later start
    // replaces them rather than adding a second copy.
    Logger.setLogWriters(platformLogWriter(), DebugLogWriter)
}

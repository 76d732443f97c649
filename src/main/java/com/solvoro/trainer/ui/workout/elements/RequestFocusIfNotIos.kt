/*
 * Suspending function object that asks focusRequester for focus unless PlatformUtils.getPlatform()
 * returns the same Platform.IOS instance, checked by identity.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.ui.focus.FocusRequester

import com.solvoro.trainer.Platform
import com.solvoro.trainer.PlatformUtils

import kotlinx.coroutines.CoroutineScope

internal class RequestFocusIfNotIos(
    private val focusRequester: FocusRequester
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Если это не IOS - запрашиваем фокус
        if (PlatformUtils.getPlatform() !== Platform.IOS) {
            focusRequester.requestFocus()
        }
    }
}

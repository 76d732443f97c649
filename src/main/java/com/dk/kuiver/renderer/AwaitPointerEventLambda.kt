/*
 * Provides one shared suspend lambda that waits for and returns the next pointer event in its
 * scope.
 */
package com.dk.kuiver.renderer

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent

internal val awaitPointerEventLambda: suspend AwaitPointerEventScope.() -> PointerEvent = {
    awaitPointerEvent()
}

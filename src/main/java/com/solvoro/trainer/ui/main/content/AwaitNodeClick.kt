/*
 * Detects a tap: it waits for a fresh press, consumes that gesture's events in the Initial pass,
 * before children see them, and on release calls onClick only if the pointer never left the slop
 * radius.
 */
package com.solvoro.trainer.ui.main.content

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal suspend fun AwaitPointerEventScope.awaitNodeClick(onClick: () -> Unit) {
    outer@ while (true) {
        val down = awaitPointerEvent(PointerEventPass.Initial)
            .changes.firstOrNull { !it.isConsumed && it.pressed } ?: continue
        down.consume()
        val downPos = down.position
        // Squared touch slop of 40px
        val slopSq = 1600f
        var wasClick = true
        while (true) {
            val ev = awaitPointerEvent(PointerEventPass.Initial)
            // An event with no changes drops the gesture without calling onClick.
            val ch = ev.changes.firstOrNull() ?: continue@outer
            val dx = ch.position.x - downPos.x
            val dy = ch.position.y - downPos.y
            // For example, dx=30 and dy=30 give 1800 > 1600, so no click, even if the pointer
            // moves back.
            if (dx * dx + dy * dy > slopSq) wasClick = false
            ch.consume()
            if (!ch.pressed) break
        }
        if (wasClick) onClick()
    }
}

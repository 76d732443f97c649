/*
 * Click handler that, when invoked, passes the captured result's session id to setSessionToShow,
 * together with the shared sessionToShow state.
 */
package com.solvoro.trainer.ui.workout.elements.history

import androidx.compose.runtime.MutableState

import com.solvoro.trainer.model.workout.result.ElementResult

import kotlin.Unit

internal class ShowSessionAction(
    private val result: ElementResult,
    private val sessionToShow: MutableState<Long>,
) : Function0<Unit> {
    override fun invoke() {
        setSessionToShow(sessionToShow, result.sessionId)
    }
}

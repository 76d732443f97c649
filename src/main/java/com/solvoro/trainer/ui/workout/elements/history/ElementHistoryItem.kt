/*
 * Renders one row of the element history list: the entry at the given index is shown by ResultView
 * next to the maximum reps for the day and for all results. The row also gets a tap action that
 * writes to the shared sessionToShow state.
 */
package com.solvoro.trainer.ui.workout.elements.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.statistics.ResultStats
import com.solvoro.trainer.ui.main.statistics.DayResults

// Item content of the results list; the Compose compiler adds the composer and change-flag parameters.
internal class ElementHistoryItem(
    private val items: List<Any?>,
    private val dayResults: DayResults,
    private val summary: ResultStats,
    private val sessionToShow: MutableState<Long>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The cast throws ClassCastException if the entry at this index is not an ElementResult.
        val result = items[index] as ElementResult
        val maxRepsForSession = dayResults.stats.max.reps
        val maxRepsForAllResults = summary.max.reps
        // Keyed on result, so the same action object is reused across recompositions until the
        // row's result changes.
        val action = remember(result) {
            ShowSessionAction(result, sessionToShow)
        }
        ResultView(result, maxRepsForSession, maxRepsForAllResults, action)
    }
}

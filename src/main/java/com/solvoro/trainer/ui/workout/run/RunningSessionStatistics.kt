/*
 * Shows the running session's statistics in a bottom sheet while the view model's statistics flag
 * is true. The entry point reads that flag and, when it is set, passes the current results and a
 * header into a shared sheet layout. The header shows the estimated time for the tasks still left,
 * and dismissing the sheet clears the flag. The layout stacks the header, the results and a bottom
 * spacer in one scrollable column.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.workout.DurationEstimator
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.workout.elements.RemainedDurationView
import com.solvoro.trainer.ui.workout.results.SessionResultsView

@Composable
fun RunningSessionStatisticsDialog(model: WorkoutRunViewModel) {
    val isShown = model.showStatistics.collectAsStateWithLifecycle()
    // When the flag is false nothing is composed, so the sheet leaves composition and its
    // remembered state is discarded.
    if (!isShown.value) {
        return
    }
    // The results are read again on each recomposition rather than kept from when the sheet
    // opened.
    return SessionStatisticsDialog(
        dataService = model.dataService,
        results = model.getCurrentResults(),
        topView = {
            // Estimated time needed for the tasks still left in the session
            val remainedTime = remember { mutableStateOf(0L) }
            LaunchedEffect(model) {
                // The estimate runs once per model while the sheet stays open, so until it
                // finishes the view shows 0.
                remainedTime.value = DurationEstimator.estimate(model.getRemainedTasks())
            }
            RemainedDurationView(remained = remainedTime.value)
        },
        onDismiss = remember(model) { { model.showStatistics(false) } }
    )
}

/**
 * The header defaults to an empty lambda, so callers that pass none get only the results.
 */
@Composable
internal fun SessionStatisticsDialog(
    dataService: DataService,
    results: List<ElementResult>,
    topView: @Composable (ColumnScope.() -> Unit) = {},
    onDismiss: () -> Unit,
) {
    return com.solvoro.trainer.ui.common.ModalBottomSheet(onDismissRequest = onDismiss, dragHandle = {}) {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .verticalScroll(rememberScrollState())
                .padding(8.dp)
        ) {
            // The header runs in the column's scope, so it sits above the results and scrolls with
            // them.
            topView()
            SessionResultsView(dataService, results = results)
            BottomControlsSpacer()
        }
    }
}

package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.workout.WorkoutState
import com.solvoro.trainer.ui.tooltips.TrainerTooltip

/** Space given to the side buttons of the content header row. */
const val SideButtonsSpace = 0.2f

@Composable
fun ContentDragHandle(model: WorkoutRunViewModel, showMainPart: Boolean) {
    // Recomposes on each new state, and collection pauses while the lifecycle is below STARTED.
    val state by model.state.collectAsStateWithLifecycle()
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ContentHeaderRow(model, showMainPart, state, SideButtonsSpace) {
            model.tooltips.TooltipBox(
                TrainerTooltip.FinishSuperset) {
                // The finish button appears only while the main part is hidden and the top-level
                // task is an exercises set.
                if (!showMainPart &&
                state.topLevel.isExercisesSet()) {
                FinishSuperset(model,
                    state.topLevel,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
        }
    }
}

@Composable
private fun FinishSuperset(
    model: WorkoutRunViewModel,
    task: ElementTask,
    modifier: Modifier
) {
    // Draws nothing unless the task is an exercises set, even when a caller skips that check.
    if (!task.isExercisesSet()) return
    // Remembering the lambda per model keeps the same instance across recompositions, so the inner
    // FinishSuperset is not recomposed just because a new callback was created.
    val onFinish = remember(model) { { model.initiateCurrentSetFinish() } }
    FinishSuperset(modifier, onFinish = onFinish)
}

@Composable
private fun ContentHeaderRow(
    model: WorkoutRunViewModel,
    showMainPart: Boolean,
    state: WorkoutState,
    sideButtonsSpace: Float,
    sideButton: @Composable BoxScope.() -> Unit
) {
    val index = model.currentIndexIgnoringRests()
    // Same reason as the finish callback: one stable lambda per model instead of a fresh one on
    // each recomposition.
    val onShowMainPart = remember(model) { { show: Boolean -> model.showMainPart(show) } }
    ContentHeaderRow(showMainPart, state, sideButtonsSpace, index, onShowMainPart, sideButton)
}

@Composable
@Preview
private fun ContentHeaderRowPreview() {
    Surface {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Takes the stateless overload with a fixed index and a no-op callback, so no view
            // model is needed.
            ContentHeaderRow(
                showMainPart = false,
                onShowMainPart = {
                },
                state = previewState,
                sideButtonsSpace = .5f,
                index = 1,
                sideButton = {
                    PaceDisplay(
                        pace = "9:99",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .align(alignment = Alignment.Center)
                    )
                }
            )
        }
    }
}

@Preview
@Composable
fun ContentDragHandlePreview() {
    Surface { ContentDragHandle(model = previewModel, showMainPart = false) }
}

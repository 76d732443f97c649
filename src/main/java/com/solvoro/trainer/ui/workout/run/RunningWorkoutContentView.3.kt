package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.R
import com.solvoro.trainer.model.workout.entities.WorkoutStage

@Composable
fun DragHandle(
    modifier: Modifier = Modifier,
    width: Dp = 32.dp,
    height: Dp = 4.dp,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    color: Color = MaterialTheme.colorScheme.onSurfaceVariant,
) {
    // Surface sizes to its content, so the inner Box sets the handle's width and height.
    Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        content = { Box(Modifier.size(width, height)) },
    )
}

@Composable
private fun RowScope.SelectableTab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Color provided to the tab content, following the selection state
    val contentColor: Color = if (selected) {
        MaterialTheme.colorScheme.onPrimary
    } else {
        MaterialTheme.colorScheme.onSurfaceVariant
    }
    // A transparent container leaves only the text visible on an unselected tab.
    val colors = InputChipDefaults.inputChipColors().copy(
        containerColor = Color.Transparent,
        labelColor = MaterialTheme.colorScheme.onSurfaceVariant,
        selectedContainerColor = MaterialTheme.colorScheme.primary,
        selectedLabelColor = MaterialTheme.colorScheme.onPrimary,
    )
    InputChip(
        selected = selected,
        onClick = onClick,
        label = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // Re-provides a colour equal to labelColor or selectedLabelColor above, so keep
                // both in step or the text will disagree with the chip.
                CompositionLocalProvider(LocalContentColor provides contentColor) {
                    content()
                }
            }
        },
        modifier = modifier,
        colors = colors
    )
}

@Composable
fun FinishSuperset(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Never selected, so the chip works as a one-shot action rather than a toggle.
    InputChip(
        selected = false,
        onClick = onClick,
        label = { Text(stringResource(R.string.finish_superset)) },
        modifier = modifier,
        enabled = enabled
    )
}

@Composable
private fun RowScope.MainTab(
    selected: Boolean,
    modifier: Modifier = Modifier,
    currentTaskIndex: Int,
    currentTaskHasSubtasks: Boolean,
    stage: WorkoutStage,
    onClick: () -> Unit,
) {
    SelectableTab(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        content = {
            val modifier = Modifier
            val text = if (!currentTaskHasSubtasks) {
                stringResource(
                    R.string.main_task_no_subtasks,
                    currentTaskIndex + 1
                )
            } else {
                // This when yields a value, so it must cover every WorkoutStage; a new stage will
                // not compile until it gets a branch.
                when (stage) {
                    WorkoutStage.ACTIVE -> stringResource(
                        R.string.main_task,
                        currentTaskIndex + 1
                    )

                    WorkoutStage.COOLDOWN -> stringResource(R.string.cooldown)
                    WorkoutStage.FINISHING -> stringResource(R.string.workout_completed_title)
                    WorkoutStage.PREVIEW -> stringResource(R.string.home_start_workout)
                    // Resting shows the same label as the active stage.
                    WorkoutStage.RESTING -> stringResource(
                        R.string.main_task,
                        currentTaskIndex + 1
                    )

                    WorkoutStage.WARMUP -> stringResource(R.string.warmup)
                }
            }
            Text(
                text = text,
                modifier = modifier,
                textAlign = TextAlign.Center
            )
        }
    )
}

package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.ui.tooltips.TrainerTooltip
import com.solvoro.trainer.ui.workout.elements.typeName
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.warm_up
import telmeto.shared.generated.resources.workout

@Composable
private fun MainTabContent(selected: Boolean, stage: WorkoutStage, index: Int) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.AutoMirrored.Filled.List, contentDescription = "Whole workout")
        // Unselected, the tab shows the stage label; selected, it shows the task number and an
        // arrow instead.
        if (!selected) {
            val s = stringResource(
                when (stage) {
                    // Only WarmUp gets its own label; every other stage reads as the workout.
                    WorkoutStage.WarmUp -> Res.string.warm_up
                    else -> Res.string.workout
                }
            )
            Text(s, overflow = TextOverflow.Ellipsis, maxLines = 1, modifier = Modifier.padding(start = 4.dp))
        } else {
            // The index is zero-based and shown one-based, e.g. index 0 reads "1".
            Text((index + 1).toString(), overflow = TextOverflow.Ellipsis, maxLines = 1, modifier = Modifier.padding(start = 2.dp))
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "Task")
        }
    }
}

@Composable
private fun RowScope.TaskTab(selected: Boolean, modifier: Modifier = Modifier, task: ElementTask, onClick: () -> Unit) {
    SelectableTab(selected, onClick, modifier = modifier) {
        Text(
            supersetTaskTitle(task),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun supersetTaskTitle(task: ElementTask): String {
    // A superset with an empty name falls back to its type name so the tab title is never blank;
    // named supersets and all other tasks use the display name.
    return if (task.element.type.isExercisesSet && task.element.name.value.isEmpty()) {
        task.element.type.typeName()
    } else {
        task.displayName()
    }
}

@Composable
fun BoxScope.RunningWorkoutContentView(
    model: WorkoutRunViewModel,
    showMainPart: Boolean,
    maxHeight: Dp,
    mediaSize: Dp
) {
    // Collection pauses while the lifecycle is below STARTED.
    val currentWorkoutState by model.state.collectAsStateWithLifecycle()
    model.tooltips.Tooltip(
        TrainerTooltip.Content,
        content = {
            if (currentWorkoutState.topLevel.isExercisesSet && !showMainPart) {
                RunningSetContentView(model, maxHeight, mediaSize)
            } else {
                MainContentList(model, maxHeight, mediaSize)
            }
        }
    )

    // Emitted after the content, so this column draws over it, pinned to the end edge.
    Box(Modifier.align(Alignment.CenterEnd)) {
        model.tooltips.Tooltip(TrainerTooltip.TaskActions) {
            /* min and max apply to both growth and shrink */
            Column(
                Modifier
                    .widthIn(min = 180.dp, max = 250.dp),
                Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                taskActionsContent()
            }
        }
    }

    ScrollToCurrentOnLaunch(model)
}

@Composable
private fun taskActionsContent() {
    Text("Task actions", style = MaterialTheme.typography.headlineMedium)
}

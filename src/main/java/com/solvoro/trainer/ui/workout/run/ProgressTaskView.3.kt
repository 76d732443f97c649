package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.R
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.ui.common.effects.ConditionalBlink
import com.solvoro.trainer.ui.workout.elements.elementCardColors

// MARK: - Task Row

@Composable
private fun RowScope.TaskIndex(task: ElementTask, taskIndex: Int, indexIgnoringRests: Int, currentElementIndex: Int) {
    // Row weights are 1, 1.5, 1, 1.4 and 0.8 (total 5.7), so this column gets about 1/5.7, roughly
    // 18%, of the width left after padding and the four 8dp gaps.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Task number - smaller style for the current and next tasks
        val style =
            if (taskIndex == currentElementIndex || taskIndex == currentElementIndex + 1) MaterialTheme.typography.titleSmall else MaterialTheme.typography.titleMedium
        // Rest elements get no number, but they can still carry the Current or Next label below.
        if (task.element.type != ElementType.Rest) {
            Text(
                text = taskDisplayIndex(task, indexIgnoringRests),
                style = style
            )
        }

        // Status label beneath index: Current or Next
        if (taskIndex == currentElementIndex) {
            CurrentTaskLabel(Modifier)
        } else if (taskIndex == currentElementIndex + 1) {
            NextTaskLabel(Modifier)
        }
    }
}

/**
 * Finished tasks show their recorded results wrapped as Requirements, so RequirementsView renders
 * planned and achieved values the same way.
 */
fun taskRequirementsOrValues(task: ElementTask, finished: Boolean): Requirements {
    return if (finished) Requirements(task.finalResults()) else task.requirements
}

/**
 * Wraps TaskRow and makes the row blink while taskIndex equals currentElementIndex.
 */
@Composable
fun BlinkingTaskRow(
    task: ElementTask,
    maxHeight: Dp,
    mediaSize: Dp,
    title: String,
    taskIndex: Int,
    currentElementIndex: Int,
    modifier: Modifier = Modifier,
    text: String,
    requirementsOrValues: Requirements,
    showEditIcon: Boolean,
    onIconClick: () -> Unit,
) {
    // Blink the current task
    val shouldBlink = taskIndex == currentElementIndex

    // Only the current task blinks; every other row renders with no blink applied.
    ConditionalBlink(
        shouldBlink,
        modifier
    ) {
        TaskRow(
            task = task,
            mediaSize = mediaSize,
            maxHeight = maxHeight,
            title = title,
            requirementsOrValues = requirementsOrValues,
            showEditIcon = showEditIcon,
            onIconClick = onIconClick,
            modifier = modifier,
            taskIndex = taskIndex,
            currentElementIndex = currentElementIndex,
            text = text

        )
    }
}

/**
 * One card per task: index and status, media preview, title and text, requirements or results,
 * then the edit controls.
 */
@Composable
fun TaskRow(
    task: ElementTask,
    maxHeight: Dp,
    mediaSize: Dp,
    title: String,
    taskIndex: Int,
    currentElementIndex: Int,
    modifier: Modifier = Modifier,
    text: String,
    requirementsOrValues: Requirements,
    showEditIcon: Boolean,
    onIconClick: () -> Unit,
) {
    // Cached per task so isExercisesSet() is not rerun on every recomposition; it drives both
    // RequirementsView and the expand chevron.
    val exercisesSet = remember(task) { task.isExercisesSet() }

    // Height is capped at maxHeight, so long titles or tall media are clipped rather than growing
    // the card.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = maxHeight),
        shape = RoundedCornerShape(8.dp),
        colors = elementCardColors(task.element.type)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            // 1. Task Index
            TaskIndex(
                task = task,
                taskIndex = taskIndex,
                currentElementIndex = currentElementIndex,
                indexIgnoringRests = taskIndex
            )

            // 2. Middle Column - media preview
            Column(
                modifier = Modifier.weight(1.5f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                MediaPreview(
                    task = task,
                    modifier = Modifier.height(mediaSize)
                )

            }

            // 3. Title & Text
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 4.dp),
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.bodySmall,
                )

                Text(
                    text = text,
                    style = MaterialTheme.typography.bodyMedium,
                )

            }

            // Task Progress
            RequirementsView(
                element = exercisesSet,
                requirements = requirementsOrValues,
                modifier = Modifier
                    .weight(1.4f)
                    .align(Alignment.CenterVertically)
            )

            // 4. Icons Column
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .weight(0.8f)
                    .fillMaxHeight()
            ) {

                // The 36dp spacer in the else branch matches the IconButton size, so rows with and
                // without the edit button keep the same minimum height.
                if (showEditIcon) {
                    IconButton(
                        onClick = onIconClick,
                        modifier = Modifier
                            .size(36.dp)
                            .padding(4.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_edit),
                            contentDescription = stringResource(R.string.content_description_edit),
                            modifier = Modifier.size(24.dp)
                        )
                    }
                    // The expand chevron appears only for exercise sets, and only when the edit
                    // button is shown.
                    if (exercisesSet) {
                        Spacer(modifier = Modifier.height(2.dp))
                        Icon(
                            imageVector = Icons.Default.ExpandMore,
                            contentDescription = stringResource(R.string.content_description_expand),
                            modifier = Modifier.size(16.dp)
                        )
                    }
                } else {
                    // Placeholder to maintain alignment when no icons
                    Spacer(modifier = Modifier.size(36.dp))
                }
            }
        }
    }
}

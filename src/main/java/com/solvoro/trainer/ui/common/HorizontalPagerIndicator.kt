/*
 * Draws a one-row workout progress strip from a list of element tasks and the index of the current
 * one. WorkoutProgressIndicator counts the non-rest tasks once and then picks one of two views: a
 * per-task row of numbers and rest icons, or a linear bar with a "current/total" label. Both views
 * take the same task list and current index. The previews render both views under dark and light
 * colour schemes, including a list repeated four times.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.theme.blue.blueThemes

import org.jetbrains.compose.resources.vectorResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_time_24

/**
 * Maximum number of detailed tasks to show for the [WorkoutProgressIndicator],
 * if larger, a progress bar would be showed instead
 */
public const val ProgressTaskViewThreshold: Int = 20

/**
 * Entry point: the caller passes the full task list, rests included, and a zero-based index into
 * that same list.
 */
@Composable
public fun WorkoutProgressIndicator(
    tasks: List<ElementTask>,
    currentElement: Int,
) {
    // Keyed on the list and current index, so the count is only
    // recomputed when one of those changes.
    val sizeWithoutRests = remember(tasks, currentElement) { ElementTask.sizeWithoutRests(tasks) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The detailed row needs both limits to hold: at most 20 non-rest tasks and at most 30
        // entries in total (20 * 1.5). For example, 18 exercises plus 14 rests makes 32 entries,
        // so the bar is used even though the exercise count is under the threshold.
        if (sizeWithoutRests <= ProgressTaskViewThreshold && tasks.size <= ProgressTaskViewThreshold * 1.5) {
            DetailedTasksList(
                tasks = tasks,
                currentElement = currentElement,
            )
        } else {
            TasksProgressBar(
                tasks = tasks,
                currentElement = currentElement,
                sizeWithoutRests = sizeWithoutRests,
            )
        }
    }
}

@Composable
private fun RowScope.DetailedTasksList(tasks: List<ElementTask>, currentElement: Int) {
    // Every task, rests included, gets a Box of weight 1, so the row's width is split evenly over
    // all entries.
    tasks.forEachIndexed { idx, task ->
        val elementColor = when {
            idx < currentElement -> TrueColors.green
            idx == currentElement -> TrueColors.red
            else -> LocalContentColor.current
        }
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            // Rest entries show a small clock icon instead of a number, so they take a slot
            // without a visible label.
            if (task.element.type == ElementType.Rest) {
                Icon(
                    imageVector = vectorResource(Res.drawable.ic_time_24),
                    contentDescription = "Rest",
                    modifier = Modifier.size(8.dp),
                    tint = elementColor,
                )
            } else {
                // The label is the value ElementTask.toIndexIgnoringRests returns for this
                // position. It is remembered per position and list, so it is not recomputed on
                // every recomposition.
                val exerciseIdx = remember(idx, tasks) {
                    ElementTask.toIndexIgnoringRests(idx, tasks)
                }
                // The text is shown one-based and kept to one line. StartEllipsis cuts the front
                // of a number that does not fit its narrow weighted cell.
                Text(
                    text = (exerciseIdx + 1).toString(),
                    color = elementColor,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.StartEllipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

@Composable
private fun RowScope.TasksProgressBar(
    tasks: List<ElementTask>,
    currentElement: Int,
    sizeWithoutRests: Int,
) {
    // Progress is taken over all entries, rests included, while the label beside the bar counts
    // differently. coerceAtLeast(1) keeps an empty list from dividing by zero. For example,
    // current 4 of 10 tasks gives 0.4.
    val progress = remember(tasks.size, currentElement) {
        currentElement.toFloat() / tasks.size.coerceAtLeast(1)
    }
    val exerciseIdx = remember(tasks, currentElement) {
        ElementTask.toIndexIgnoringRests(currentElement, tasks)
    }
    // The bar takes all remaining row width through its weight, leaving the label at its natural
    // size.
    LinearProgressIndicator(
        progress = { progress },
        modifier = Modifier.weight(1f),
        color = TrueColors.green,
    )
    // With a helper result of 4 and 18 non-rest tasks, the label reads "5/18".
    Text(
        text = "${exerciseIdx + 1}/$sizeWithoutRests",
        modifier = Modifier.padding(horizontal = 2.dp),
        style = MaterialTheme.typography.labelSmall,
    )
}

@Composable
@Preview
private fun IndicatorDarkPreview() {
    // Wraps the shared preview content in the dark blue scheme.
    Column {
        MaterialTheme(colorScheme = blueThemes.dark) {
            IndicatorPreview()
        }
    }
}

@Composable
@Preview
private fun IndicatorLightPreview() {
    // Same preview content as the dark variant, but under the light blue scheme.
    MaterialTheme(colorScheme = blueThemes.light) {
        IndicatorPreview()
    }
}

@Composable
@Preview
private fun IndicatorPreview() {
    // Sample data comes from the test helper and is remembered so it is built only once per
    // preview.
    val tasks = remember { TestDataProvider.pullUpsAndDipsWorkout().content.main }
    // Repeating the list four times gives the third row far more entries than the first two.
    val tasksLong = remember { tasks + tasks + tasks + tasks }
    val sizeWithoutRests = remember(tasks) { ElementTask.sizeWithoutRests(tasks) }
    Surface {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Calls the bar directly, skipping the threshold check, so it renders even for a
                // short list.
                TasksProgressBar(
                    tasks = tasks,
                    currentElement = 1,
                    sizeWithoutRests = sizeWithoutRests,
                )
            }
            Row(
                modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DetailedTasksList(
                    tasks = tasks,
                    currentElement = 1,
                )
            }
            Row(
                modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The current index sits at the middle of the long list, showing finished, current
                // and upcoming colours together.
                DetailedTasksList(
                    tasks = tasksLong,
                    currentElement = tasksLong.size / 2,
                )
            }
        }
    }
}

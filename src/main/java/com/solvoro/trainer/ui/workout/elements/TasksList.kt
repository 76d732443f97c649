/*
 * Shows workout element tasks as lists, drawing each task's rep, weight and time requirements
 * after the element. The detailed variants hold a remembered state that starts as the given tasks
 * and is replaced, by an effect keyed on those tasks, with the expanded and evaluated list; a flag
 * picks which list is shown. The remaining list functions hand the tasks to shared column
 * composables, passing a per-item requirements view and forwarding clicks to the caller. A
 * requirements row lays out three equally weighted slots in the fixed order reps, weight, time.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Requirement
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.TaskContext
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.ui.common.TextWithBackground
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper
import com.solvoro.trainer.ui.workout.run.ResultsProvider

@Composable
fun TasksLazyListDetailed(
    modifier: Modifier,
    tasks: List<ElementTask>,
    detailedInfo: Boolean,
    header: @Composable (LazyItemScope.(LazyListState) -> Unit) = {},
    footer: @Composable () -> Unit,
    onChildElementSelected: (ElementTask) -> Unit
) {
    // expand elements; the expanded list is shown if detailed info is requested
    var tasks2 = remember(tasks) { mutableStateOf(tasks) }
    // Both remember and the effect are keyed on tasks, so a new list first resets the state to the
    // raw tasks and then starts a new expansion. Until that finishes, the unexpanded list is shown
    // even when detailed info is on. Each run builds a new TaskContext and ResultsProvider rather
    // than reusing one.
    LaunchedEffect(tasks) {
        tasks2.value = WorkoutContent.expandAndEvaluate(tasks, TaskContext(), ResultsProvider())
    }

    // The expanded list is kept whether or not it is shown, so switching detailedInfo only picks a
    // list and does not restart the expansion.
    TasksLazyList(
        modifier,
        if (detailedInfo) tasks2.value else tasks,
        header, footer, onChildElementSelected
    )
}

@Composable
fun TasksListDetailed(
    modifier: Modifier,
    tasks: List<ElementTask>,
    detailedInfo: Boolean,
    header: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    onChildElementSelected: (ElementTask) -> Unit
) {
    // expand elements; the expanded list is shown if detailed info is requested
    var tasks2 = remember(tasks) { mutableStateOf(tasks) }
    // Same keyed reset and expansion as the lazy variant; only the target list composable differs.
    LaunchedEffect(tasks) {
        tasks2.value = WorkoutContent.expandAndEvaluate(tasks, TaskContext(), ResultsProvider())
    }

    TasksList(
        modifier,
        if (detailedInfo) tasks2.value else tasks,
        header, footer, onChildElementSelected
    )
}

@Composable
fun TasksLazyList(
    modifier: Modifier,
    tasks: List<ElementTask>,
    header: @Composable (LazyItemScope.(LazyListState) -> Unit) = {},
    footer: @Composable () -> Unit,
    onChildElementSelected: (ElementTask) -> Unit
) {
    // Each item is followed by its requirements, tinted with the colour TrueColors gives for that
    // element's type; a click passes the tapped task straight to the caller.
    ElementTasksListLazyColumn(
        modifier = modifier,
        items = tasks,
        header = header,
        footer = footer,
        viewAfterElement = { _, item -> TaskRequirements(item.requirements, TrueColors.colorOnElement(item.element.type)) },
        onItemClick = { onChildElementSelected(it) })
}

@Composable
fun TasksList(
    modifier: Modifier,
    tasks: List<ElementTask>,
    precedingContent: @Composable () -> Unit,
    endingContent: @Composable () -> Unit,
    onChildElementSelected: (ElementTask) -> Unit
) {
    // precedingContent and endingContent become the header and footer of the non-lazy list; the
    // per-item view matches the lazy variant.
    ElementTasksList(
        modifier = modifier,
        items = tasks,
        header = precedingContent,
        footer = endingContent,
        viewAfterElement = { _, item -> TaskRequirements(item.requirements, TrueColors.colorOnElement(item.element.type)) },
        onItemClick = { onChildElementSelected(it) })
}

@Composable
fun ElementTasksLazyList(
    header: @Composable (LazyItemScope.(LazyListState) -> Unit) = {},
    tasks: List<ElementTask>,
    onChildElementSelected: (ElementTask) -> Unit
) {
    // Unlike TasksLazyList, there is no modifier or footer here, and the requirements row gets 4dp
    // start and end padding.
    ElementTasksListLazyColumn(
        items = tasks,
        header = header,
        viewAfterElement = { _, item ->
            TaskRequirements(
                item.requirements,
                Modifier.padding(start = 4.dp, end = 4.dp),
                TrueColors.colorOnElement(item.element.type)
            )
        },
        onItemClick = { onChildElementSelected(it) })
}

@Composable
fun ElementTasksList(
    tasks: List<ElementTask>,
    onChildElementSelected: (ElementTask) -> Unit
) {
    // Rest items get no number badge. For every other item, toIndexWithoutRests maps the list
    // position against the whole task list, and the result plus one is shown as the label.
    ElementTasksListSimpleColumn(
        viewBeforeElement = { position, item ->
            // show the position among the tasks that are not rests
            if (item.element.type != ElementType.Rest)
                TextWithBackground(
                    text = (WorkoutContent.toIndexWithoutRests(position, tasks) + 1).toString(),
                    modifier = Modifier.padding(8.dp),
                    internalPadding = PaddingValues(4.dp),
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    shape = RoundedCornerShape(4.dp),
                    backgroundColor = TrueColors.transparentBackground3,
                )
        },
        items = tasks,
        viewAfterElement = { _, item ->
            TaskRequirements(
                item.requirements,
                Modifier.padding(start = 4.dp, end = 4.dp),
                TrueColors.colorOnElement(item.element.type)
            )
        },
        onItemClick = { onChildElementSelected(it) })
}

@Composable
fun TaskRequirements(requirements: Requirements, color: Color) {
    // The inner row is this row's only weighted child, so it takes all the width left after the
    // 4dp side padding; the value 6f does not change that.
    Row(
        modifier = Modifier.padding(4.dp, 0.dp, 4.dp, 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TaskRequirements(requirements, Modifier.weight(6f), color)
    }
}

@Composable
fun TaskValues(
    values: Values,
    modifier: Modifier,
    color: Color = LocalContentColor.current,
    showEmpty: Boolean = true,
    showUnit: Boolean = true,
    precise: Boolean = true
) {
    // Wrapping the values in Requirements lets recorded values and planned requirements share one
    // renderer and look the same.
    TaskRequirements(Requirements(values), modifier, color, showEmpty, showUnit, precise)
}

@Composable
fun TaskRequirements(
    requirements: Requirements,
    modifier: Modifier,
    color: Color,
    showEmpty: Boolean = true,
    showUnit: Boolean = true,
    precise: Boolean = true
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The order of these three calls sets the column order. Every row has all three slots, so
        // the columns line up across list items.
        MeasurementText(requirements, MeasurementType.Reps, color, showEmpty, showUnit, precise)
        MeasurementText(requirements, MeasurementType.Weight, color, showEmpty, showUnit, precise)
        MeasurementText(requirements, MeasurementType.Time, color, showEmpty, showUnit, precise)
    }
}

@Composable
private fun RowScope.MeasurementText(
    requirements: Requirements,
    type: MeasurementType,
    color: Color,
    showEmpty: Boolean,
    showUnit: Boolean,
    precise: Boolean
) {
    // A missing measurement becomes an empty Requirement of that type, so the slot is still drawn,
    // or left blank, in the same way as a present one.
    val requirement = requirements[type] ?: Requirement(type)
    // The weight sits outside the showEmpty check. A hidden empty slot still keeps its third of
    // the width, so the other slots do not shift.
    Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val empty = requirement.isEmpty()
        // With showEmpty false, an empty requirement draws nothing; a filled one is always drawn.
        if (showEmpty || !empty) {
            val text = if (empty) {
                ""
            } else {
                // Values are always formatted in the metric system. If the helper returns null for
                // a non-empty requirement, "~" is shown instead.
                MeasurementsHelper
                    .requirement(MeasurementSystem.Metric, requirement, true, showUnit, precise)
                    ?: "~"
            }
            // Only the icon is faded, to 30% for an empty slot. The text needs no fading because
            // it is the empty string in that case.
            val alpha: Float = if (empty) .3f else 1.0f

            MeasurementsHelper.MeasurementIcon(
                type = type,
                modifier = Modifier.alpha(alpha),
                tint = color
            )
            Text(
                text = text,
                modifier = Modifier.padding(start = 4.dp),
                color = color,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}

/*
 * Draws a card for one scheduled workout. The header row holds a status area that fills the spare
 * width (a done icon or a one-line scheduled label), then the plan label and plan button when a
 * plan is passed, then an overflow menu. The workout itself is drawn below through WorkoutView.
 * Inside the menu, remembered flags decide which dialog shows. A confirmed delete or a new date
 * goes to ScheduleService on a new DbContext, and only then is the optional listener told.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.PlanReference
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.plan.PlanDay
import com.solvoro.trainer.model.workout.plan.ScheduleService
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.common.ButtonWithImage
import com.solvoro.trainer.ui.common.DeleteDialog
import com.solvoro.trainer.ui.common.datetime.DateSelectDialog
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.PlanPageType
import com.solvoro.trainer.ui.main.calendar.GTaskService
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.utils.PreviewHelper
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.add_to_google_tasks
import telmeto.shared.generated.resources.change_date
import telmeto.shared.generated.resources.day
import telmeto.shared.generated.resources.delete
import telmeto.shared.generated.resources.ic_done_circle_24
import telmeto.shared.generated.resources.ic_plan_24
import telmeto.shared.generated.resources.plan
import telmeto.shared.generated.resources.scheduled

/**
 * Builds three sample cards: two linked to the same plan at indexes 0 and 1 (the second passes an
 * extra true argument), and one standalone item with no plan.
 */
@Preview
@Composable
fun ScheduledItemPreview() {
    val pullups = TestDataProvider.pullUpsWorkout()
    val pushups = TestDataProvider.pushUpsWorkout()
    val plan = TestDataProvider.getPlan()
    val rootNavigatorStub = PreviewHelper.getRootNavigatorStub()
    Column {
        ScheduledItem(
            ScheduleItem(Id(global = -1), DateTimeUtils.nowUtc(), -1, pullups.id.local,
                PlanReference(plan.id.local, indexInPlan = 0), null, null),
            pullups, rootNavigatorStub, plan, null)
        ScheduledItem(
            ScheduleItem(Id(global = -1), DateTimeUtils.nowUtc(), -1, pullups.id.local,
                PlanReference(plan.id.local, indexInPlan = 1), null, null, true),
            pullups, rootNavigatorStub, plan, null)
        // No plan is passed here, so this card has no plan label and no plan button.
        ScheduledItem(
            ScheduleItem(Id(), DateTimeUtils.nowUtc(), -1, pushups.id.local, PlanReference.emptyRef(), null, null),
            pushups, rootNavigatorStub, listener = null)
    }
}

/**
 * The default modifier adds 8dp of padding, so a caller that passes its own modifier replaces that
 * padding instead of adding to it.
 */
@Composable
fun ScheduledItem(
    workoutSchedule: ScheduleItem, workout: Workout, rootNavigator: IRootNavigator, plan: WorkoutPlan? = null,
    listener: ScheduleItemListener?, modifier: Modifier = Modifier.padding(8.dp),
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.secondary
    ) {
        Column(modifier = Modifier.padding(horizontal = 4.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weight(1f) lets the status area take all leftover width, which pushes the
                // plan label, plan button and menu icon to the end of the row.
                Row(
                    modifier = Modifier.weight(1f).padding(start = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (workoutSchedule.completed) {
                        Icon(
                            painter = painterResource(Res.drawable.ic_done_circle_24),
                            contentDescription = "Done workout",
                            tint = TrueColors.darkGreen
                        )
                    } else {
                        Text(
                            stringResource(Res.string.scheduled),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
                // The label needs both a plan and a linked reference. With indexInPlan 1, a
                // schedule of 5 entries and a found day whose number is 3, the text is the day
                // string, then "3 (2/5)". If getDayInPlan returns null, the prefix is empty and
                // the text is just "(2/5)".
                if (plan != null && workoutSchedule.plan.linked()) {
                    val dayInPlan = getDayInPlan(plan, workoutSchedule)
                    val planPrefix = if (dayInPlan != null) stringResource(Res.string.day) + " " +
                            dayInPlan.day + " " else ""
                    Text(
                        planPrefix + "(" + (workoutSchedule.plan.indexInPlan + 1) + "/" +
                                plan.content.schedule.size + ")",
                        modifier = Modifier.padding(horizontal = 4.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                }
                // The plan button depends only on the plan being non-null, so it also appears when
                // the reference is not linked.
                if (plan != null) {
                    ShowPlanButton(plan, rootNavigator)
                }
                ScheduleMenu(workoutSchedule, listener)
            }
            Surface(
                modifier = Modifier.padding(8.dp),
                shape = RoundedCornerShape(8.dp)
            ) {
                WorkoutView(workout, text = "", navigator = rootNavigator)
            }
        }
    }
}

@Composable
private fun RowScope.ShowPlanButton(plan: WorkoutPlan, navigator: IRootNavigator) {
    val modifier = Modifier.padding(top = 2.dp, start = 2.dp)
        .align(Alignment.CenterVertically)
    ButtonWithImage(
        { navigator.showPlan(plan.id.tag, PlanPageType.Overview) },
        modifier, Res.string.plan, Res.drawable.ic_plan_24
    )
}

/**
 * Three remembered flags drive the menu and its two dialogs. They live as long as this call site
 * stays in the composition. Each menu item closes the menu before it sets its own dialog flag.
 */
@Composable
private fun ScheduleMenu(
    item: ScheduleItem, listener: ScheduleItemListener?
) {
    val isExpanded = remember { mutableStateOf(false) }
    val isDeleteDialogVisible = remember { mutableStateOf(false) }
    val isDateChangeDialogVisible = remember { mutableStateOf(false) }
    if (isDeleteDialogVisible.value) {
        // The item is removed from storage first, then the dialog is hidden, and the listener is
        // told last, so a listener that reloads data sees the item already gone.
        DeleteDialog(
            onDismiss = { isDeleteDialogVisible.value = false },
            onDelete = {
                removeScheduledWorkout(item)
                isDeleteDialogVisible.value = false
                listener?.onDelete()
            }
        )
    }
    if (isDateChangeDialogVisible.value) {
        // The second argument is the onReSchedule callback, which closes the dialog and tells the
        // listener. The trailing lambda is onDismiss, which only closes the dialog.
        ChangeDateDialog(
            item,
            { isDateChangeDialogVisible.value = false
                listener?.onReSchedule() }
        ) {
            isDateChangeDialogVisible.value = false
        }
    }
    Icon(
        Icons.Filled.MoreVert,
        contentDescription = "menu",
        modifier = Modifier.padding(start = 4.dp).clip(CircleShape)
            .clickable { isExpanded.value = true })
    // The dropdown is composed only while it is expanded, so none of its items exist while it is
    // closed.
    if (isExpanded.value) {
        DropdownMenu(
            expanded = isExpanded.value,
            onDismissRequest = { isExpanded.value = false }
        ) {
            DropdownMenuItem(
                text = {
                    Text(
                        stringResource(Res.string.delete)
                    )
                },
                onClick = {
                    isExpanded.value = false
                    isDeleteDialogVisible.value = true
                }
            )
            // Only items that are not linked to a plan offer a date change. A plan-linked item
            // keeps its date.
            if (!item.plan.linked()) {
                DropdownMenuItem(
                    text = {
                        Text(
                            stringResource(Res.string.change_date)
                        )
                    },
                    onClick = {
                        isExpanded.value = false
                        isDateChangeDialogVisible.value = true
                    }
                )
            }
            // Whether this entry appears is checked again on each recomposition. The click only
            // forwards to the listener, so nothing is stored here.
            if (GTaskService.isAvailable()) {
                DropdownMenuItem(
                    text = {
                        Text(
                            stringResource(Res.string.add_to_google_tasks)
                        )
                    },
                    onClick = {
                        isExpanded.value = false
                        listener?.onAddToGTask()
                    }
                )
            }
        }
    }
}

@Composable
private fun ChangeDateDialog(
    item: ScheduleItem,
    onReSchedule: () -> Unit,
    onDismiss: () -> Unit
) {
    // The dialog opens on the item's current datetime turned into a calendar date by
    // DateTimeUtils.
    val currentDate = DateTimeUtils.localDate(item.datetime)
    // On a chosen date, the change is saved before onReSchedule runs. Dismissing the dialog skips
    // both steps.
    DateSelectDialog(currentDate, onDismiss) {
        changeDateOfScheduledWorkout(item, it)
        onReSchedule()
    }
}

/**
 * A new ScheduleService on a new DbContext is made for every call. It is called straight from the
 * dialog callback, so the work runs inside that click handler.
 */
private fun changeDateOfScheduledWorkout(workoutSchedule: ScheduleItem, date: LocalDate) {
    ScheduleService(DbContext())
        .changeDateOfScheduledWorkout(workoutSchedule, date)
}

/**
 * It is called from the delete confirmation. The rest of the deletion happens inside
 * ScheduleService.removeWorkoutSchedule.
 */
private fun removeScheduledWorkout(workoutSchedule: ScheduleItem) {
    ScheduleService(DbContext()).removeWorkoutSchedule(workoutSchedule)
}

/**
 * Returns null when there is no plan, when the reference is not linked, or when the index is past
 * the end of the schedule. For example, with 3 entries, index 3 gives null and index 2 gives the
 * last entry.
 */
private fun getDayInPlan(plan: WorkoutPlan?, workoutSchedule: ScheduleItem): PlanDay? {
    if (plan != null && workoutSchedule.plan.linked()) {
        val index = workoutSchedule.plan.indexInPlan
        if (plan.content.schedule.size <= index) {
            // index lies outside the plan's current schedule
            return null
        }
        return plan.content.schedule[index]
    }
    return null
}

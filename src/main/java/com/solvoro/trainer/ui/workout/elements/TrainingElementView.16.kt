package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.AppState
import com.solvoro.trainer.R
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.TaskInfo
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.common.InfoIcon
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.theme.TrueColors

@Composable
fun ColumnScope.InfoMenu(element: ElementInfo, navigator: IWorkoutNavigator?) {
    // Null means no dialog is shown.
    val showInfo = remember { mutableStateOf<TaskInfo?>(null) }
    InfoIcon(
        modifier = Modifier
            .padding(8.dp)
            .align(Alignment.End),
        element.name.value,
        onClick = remember(element) { { showInfo.value = TaskInfo(element) } }
    )
    ShowInfo(showInfo, navigator)
}

@Composable
fun ShowInfo(info: MutableState<TaskInfo?>, navigator: IWorkoutNavigator?) {
    // The dialog exists only while the state is non-null; dismissing sets it to null, which closes
    // it.
    info.value?.let {
        ElementInfoDialog(
            it.element,
            it.requirements,
            it.comment,
            remember(info) { { info.value = null } },
            navigator
        )
    }
}

@Composable
fun elementCardColors(type: ElementType) =
    CardDefaults.cardColors(containerColor = TrueColors.elementBackgroundColor(type))

@Composable
private fun LongPressMenu(
    info: ElementInfo,
    navigator: IWorkoutNavigator?,
    onDismiss: () -> Unit,
    onInfoRequest: (TaskInfo) -> Unit
) {
    // Always expanded, so the caller shows the menu by composing it and hides it through
    // onDismiss.
    DropdownMenu(
        expanded = true,
        onDismissRequest = onDismiss
    ) {
        navigator?.let {
            // Edit is offered only when a navigator exists and access allows execution; for
            // elements that are neither Routine nor Workout, its click does nothing.
            if (AppState.accessService.getAllowedAccess(info).canExecute()) {
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.edit)) },
                    onClick = {
                        when (info) {
                            is Routine -> navigator.editRoutine(info)
                            is Workout -> navigator.editWorkout(info)
                        }
                    }
                )
            }
        }
        // Details is always offered, even without a navigator.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.details)) },
            onClick = { onInfoRequest(TaskInfo(info)) }
        )
    }
}

package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.ui.common.effects.defaultAnimationDuration
import kotlin.time.Clock
import kotlinx.coroutines.delay

// Main task list of the running workout screen, with the result editor for the selected element.
@Composable
private fun MainContentList(model: WorkoutRunViewModel, maxHeight: Dp, mediaSize: Dp) {
    val workoutState by model.state.collectAsStateWithLifecycle()
    val taskSwitchAnimationDuration = defaultAnimationDuration * 7

    // -1 means no element is revealed; the same sentinel is used for selectedIndex below.
    val revealedItem = remember { mutableStateOf(-1) }
    val selectedIndex = remember { mutableStateOf(-1) }
    // Edit timestamp used as a key for the list items; it stays 0 until the first edit.
    val lastEditTime = remember { mutableStateOf(0L) }

    // Briefly reveals the next element once, as a hint, unless the user already opened one.
    LaunchedEffect(model) {
        if (!model.hintShowed) {
            delay(taskSwitchAnimationDuration)
            if (revealedItem.value == -1) {
                // Reveals the element just after the current top one for one animation duration.
                revealedItem.value = workoutState.index.top + 1
                delay(defaultAnimationDuration)
                revealedItem.value = -1
            }
            // Set even when the user revealed an element first, so the hint is tried at most once
            // per model.
            model.hintShowed = true
        }
    }
    val itemPadding = 8.dp

    TasksVerticalList(
        modifier = Modifier.padding(start = 2.dp, end = 2.dp),
        pagerState = model.rememberMainPagerState(workoutState),
        size = workoutState.tasks.current.size,
        initialIndex = model.elementsInSheet.collectAsStateWithLifecycle().value.toInt(),
        element = { index ->
            key(index, lastEditTime.value) {
                // Because the enclosing key includes lastEditTime, every edit recreates each
                // ElementView and drops its remembered state, so edited results are shown fresh.
                ElementView(
                    model,
                    index,
                    revealedItem,
                    maxHeight,
                    mediaSize,
                    onClick = {
                        selectedIndex.value = index
                    }
                )
            }
            Spacer(modifier = Modifier.size(itemPadding))
        },
        addTask = {index ->
            when (index) {
                0 -> AddElementAtPositionBig(model, workoutState.tasks.current.size, -1)
                1 -> NextStageView(model, maxHeight, mediaSize)
                else -> Spacer(modifier = Modifier.size(mediaSize))
            }
        }
    )

    if (selectedIndex.value >= 0) {
        val taskIndex = selectedIndex.value
        // The selected index can fall outside the list after it changes; the editor is then
        // hidden, but the selection is kept.
        val task = workoutState.tasks.current.list.getOrNull(taskIndex)
        if(task != null){
            // A resultIndex of -1 calls the overloads that take no result index.
            TaskResultsEdit(taskIndex, task,
                editResult = { exerciseIndex, resultIndex, result ->
                    if (resultIndex==-1)
                        model.editTaskResult(exerciseIndex, result)
                    else
                        model.editTaskResult(exerciseIndex, resultIndex, result)
                    lastEditTime.value = Clock.System.now().toEpochMilliseconds()
                },
                editExercise = {exerciseIndex, resultIndex, exercise ->
                    if (resultIndex==-1)
                        model.setTaskExercise(exerciseIndex, exercise)
                    else
                        model.setTaskExercise(exerciseIndex, resultIndex, exercise)
                    lastEditTime.value = Clock.System.now().toEpochMilliseconds()
                },
                onClose = { selectedIndex.value = -1 }
            )
        }
    }
}

package com.solvoro.trainer.ui.workout.run

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.ui.data.ExercisesHolder
import com.solvoro.trainer.ui.workout.results.ValuesEditDialog
import com.solvoro.trainer.ui.workout.results.elementResultsTitle
import com.solvoro.trainer.ui.workout.select.ExerciseSelectDialog
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.action_save

/**
 * Supersets that are not atomic are edited stage by stage. Everything else goes through one
 * dialog, which reports -1 as the stage index.
 */
@Composable
fun TaskResultsEdit(
    position: Int, task: ElementTask,
    onEditResults: (Int, Int, Values) -> Unit,
    onChangeExercise: (Int, Int, Exercise) -> Unit,
    onDismiss: () -> Unit
) {
    // Draft value, reset whenever task changes. The save button is enabled only while it differs
    // from the stored result.
    val result = remember(task) { mutableStateOf(task.state.result) }

    if (task.element.type.isExercisesSet && !task.atomic) {
        EditSupersetResults(position, task, onEditResults, onChangeExercise, onDismiss)
    } else {
        ValuesEditDialog(elementResultsTitle(task.element.type),
            task.element.name.value,
            stringResource(Res.string.action_save),
            task.state.result,
            result.value != task.state.result,
            remember(position, onEditResults, onDismiss) {
                { newValues ->
                    onEditResults(position, -1, newValues)
                    onDismiss()
                }
            },
            remember(result) {
                { newValues -> result.value = newValues }
            },
            onDismiss)
    }
}

@Composable
private fun EditSupersetResults(
    position: Int, task: ElementTask,
    onEditResults: (Int, Int, Values) -> Unit,
    onChangeExercise: (Int, Int, Exercise) -> Unit,
    onDismiss: () -> Unit
) {
    // -1 means no dialog is open. Both selections reset when task changes.
    val selectedResultsIndex = remember(task) { mutableStateOf(-1) }
    val selectedExerciseIndex = remember(task) { mutableStateOf(-1) }

    val results = remember(task) { task.stages.map { it.state.result.copy() }.toMutableStateList() }
    val exercises = remember(task) { task.stages.map { it.element }.toMutableStateList() }

    ResultsList(
        task,
        results,
        exercises,
        remember(selectedResultsIndex) { { index -> setStageIndex(selectedResultsIndex, index) } },
        remember(selectedExerciseIndex) { { index -> setStage1Index(selectedExerciseIndex, index) } },
        onDismiss
    )

    // The dialog shows only for an index inside the stages range, so -1 hides it, and so does a
    // stale index after stages shrink.
    task.stages.size.let { size ->
        if (stageIndex(selectedResultsIndex) in 0..<size) {
            val stage = task.stages[stageIndex(selectedResultsIndex)]
            // Keyed on stage, so picking another stage starts a fresh draft.
            val result = remember(stage) { mutableStateOf(stage.state.result) }
            // The name comes from the local exercises list, so a replaced exercise shows before
            // the stage itself changes. It falls back to the stage element's name.
            ValuesEditDialog(elementResultsTitle(stage.element.type),
                exercises.getOrNull(stageIndex(selectedResultsIndex))?.name?.value ?: stage.element.name.value,
                stringResource(Res.string.action_save),
                stage.state.result,
                result.value != stage.state.result,
                remember(onEditResults, results, selectedResultsIndex, position) {
                    { newValues ->
                        onSupersetValuesChanged(results, onEditResults, position, selectedResultsIndex, newValues)
                    }
                },
                remember(result) {
                    { newValues -> result.value = newValues }
                },
                remember(selectedResultsIndex) { { setStageIndex(selectedResultsIndex, -1) } }
            )
        }
    }
    task.stages.size.let {
        if (stage1Index(selectedExerciseIndex) in 0..<it) {
            // This sits inside the condition, so the holder is created when the dialog opens and
            // dropped when it closes.
            val holder = remember { ExercisesHolder() }
            ExerciseSelectDialog(
                remember(selectedExerciseIndex) { { setStage1Index(selectedExerciseIndex, -1) } },
                holder,
                remember(selectedExerciseIndex, exercises, onChangeExercise, position) {
                    { newExercise ->
                        onSupersetExerciseChanged(exercises, onChangeExercise, position, selectedExerciseIndex, newExercise)
                    }
                }
            )
        }
    }
}

// Index of the stage whose results are being edited, or -1 when none is selected.
private fun stageIndex(state: MutableState<Int>): Int = state.value

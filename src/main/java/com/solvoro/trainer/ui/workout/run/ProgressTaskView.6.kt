package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.common.ModalBottomSheet

// Stores the edited values at the currently edited index, reports them and ends the editing
private fun saveEditedValues(
    resultCopy: SnapshotStateList<Values>, onResultSelected: (Int, Int, Values) -> Unit,
    selectedIndex: Int,
    selected: MutableState<Int>,
    newValues: Values
) {
    // The row at selected.value is written before the selection is cleared on the last line. The
    // callback gets the outer selectedIndex and this inner row index.
    resultCopy[selected.value] = newValues
    onResultSelected(selectedIndex, selected.value, newValues)
    selected.value = -1
}

/**
 * -1 marks that no row is selected; cancelling leaves the stored exercise unchanged.
 */
private fun cancelExerciseChange(selected: MutableState<Int>) {
    selected.value = -1
}

private fun saveNewExercise(
    exerciseCopy: SnapshotStateList<Exercise>, onChangeExerciseSelected: (Int, Int, Exercise) -> Unit,
    selectedIndex: Int,
    selected: MutableState<Int>,
    newExercise: Exercise
) {
    // The index is read before -1 clears the selection, so the write and the callback still reach
    // the chosen row.
    val resultIndex = selected.value
    selected.value = -1
    exerciseCopy[resultIndex] = newExercise
    onChangeExerciseSelected(selectedIndex, resultIndex, newExercise)
}

@Composable @Preview
private fun ResultListPreview() {
    val task = ElementTask(TestDataProvider.pullPushSuperset())
    val results = task.stages.map { it.state.result }
    val exercises = task.stages.map { it.element }
    ResultsList(task, results, exercises, {}, {}, {})
}

// this is a hierarchy level listing and editing of superset values
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ResultsList(
    task: ElementTask, localResults: List<Values>, localExercises: List<TrainingElement>,
    onResultSelected: (Int) -> Unit, onChangeExerciseSelected: (Int) -> Unit, onDismiss: () -> Unit
) {
    // With the partial state skipped, the sheet opens fully expanded or not at all.
    val hideSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(onDismiss,
        modifier = Modifier.padding(8.dp), sheetState = hideSheetState) {
        Column(
            modifier = Modifier.padding(horizontal = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With softWrap off, only explicit line breaks in the name can fill the second line.
            Text(
                task.displayName(), fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall, maxLines = 2, overflow = TextOverflow.Ellipsis,
                softWrap = false
            )
            EditValuesHeader()

            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start
            ) {
                // The index counts every stage, Rest included, so it stays aligned with positions
                // in localResults and localExercises even though Rest rows are skipped.
                task.stages.withIndex().forEach { (index, progress) ->
                    if (progress.element.type != ElementType.Rest) {
                        // Locally edited exercise and values take precedence over the stage's own
                        val element = localExercises.getOrNull(index) ?: progress.element
                        // getOrNull lets local lists shorter than the stages fall back to the
                        // stage's own result.
                        val values = localResults.getOrNull(index) ?: progress.state.result
                        EditValues(index, element, values, onResultSelected, onChangeExerciseSelected)
                    }
                }
                BottomControlsSpacer(1)
            }
        }
    }
}

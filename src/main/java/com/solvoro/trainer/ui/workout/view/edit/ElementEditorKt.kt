package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.workout.view.RoutineViewModel
import com.solvoro.trainer.ui.workout.view.WorkoutViewModel

// Preview composables that build sample view models and show the element editor with no-op callbacks.
@Preview
@Composable
fun RoutineEditorPreview() {
    val model = RoutineViewModel(PreviewHelper.dataHolder, TestDataProvider.testUser,
        TestDataProvider.dipsRoutine(), Visibility.Followers, true)
    // enabled = false shows the editor in its disabled state; the callbacks do nothing because
    // previews take no input.
    ElementEditor(model = model, enabled = false, onConfirm = {}, onDismiss = {})
}

@Preview
@Composable
fun WorkoutEditorPreview() {
    // This uses Private visibility where the routine preview uses Followers, so both values get
    // rendered.
    val model = WorkoutViewModel(PreviewHelper.dataHolder, TestDataProvider.testUser,
        TestDataProvider.pullUpsAndDipsWorkout(), Visibility.Private, true)
    ElementEditor(model, Modifier, true, {}, {})
}

/*
 * Preview composables that render workout element views from TestDataProvider sample data, with
 * PreviewHelper supplying a stub root navigator. Each preview stacks its views in a Column aligned
 * to the top and start. The list preview wraps the sample exercises and workouts in their holder
 * types and pairs them with a PlansHolder that has no plans.
 */
package com.solvoro.trainer.ui.workout

import com.solvoro.trainer.model.workout.entities.Exercise
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.data.ExercisesHolder
import com.solvoro.trainer.ui.data.PlansHolder
import com.solvoro.trainer.ui.data.SessionsHolder
import com.solvoro.trainer.ui.data.WorkoutsHolder
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.workout.elements.ElementInfo
import com.solvoro.trainer.ui.workout.elements.ElementInfoDialog
import com.solvoro.trainer.ui.workout.elements.TrainingElementView
import com.solvoro.trainer.ui.workout.elements.TrainingElementsListWithFilter
import com.solvoro.trainer.ui.workout.elements.WorkoutsListWithFilter

/**
 * Empty column-scoped slots for previews that need a content argument but should show nothing.
 */
internal val emptyTrainingElementContentPreview: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyTrainingElementContentPreviewAlt: @Composable (ColumnScope.() -> Unit) = { }

/**
 * Slot with visible text, so a preview shows where additional content is placed.
 */
internal val additionalContentPreview: @Composable (ColumnScope.() -> Unit) = { Text("additional content", modifier = Modifier.padding(8.dp)) }

@Preview
@Composable
fun ElementInfoDialogPreview() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ElementInfoDialog(TestDataProvider.dipsWorkout(), null, onDismiss = {}, navigator = PreviewHelper.getRootNavigatorStub())
    }
}

@Preview
@Composable
fun ElementInfoPreview() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Shows an exercise and then a workout with the same setup: an empty set, the nullable
        // arguments left null and a child-selection callback that does nothing.
        ElementInfo(TestDataProvider.pullUpsExercise(), null, 10L, emptySet(), null, null, onChildElementSelected = { })
        ElementInfo(TestDataProvider.pullUpsAndDipsWorkout(), null, 100L, emptySet(), null, null, onChildElementSelected = { })
    }
}

@Preview
@Composable
fun TrainingElementsListPreview() {
    val exercises = ExercisesHolder(TestDataProvider.allExercises())
    val workouts = WorkoutsHolder(TestDataProvider.getAllWorkouts())
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The type arguments are spelled out for the generic list; the PlansHolder is built from
        // an empty list and a fresh SessionsHolder.
        TrainingElementsListWithFilter<Exercise, ExercisesHolder>(items = exercises, plans = PlansHolder(emptyList(), SessionsHolder()))
        WorkoutsListWithFilter(items = workouts, plans = PlansHolder(emptyList(), SessionsHolder()), elementsPadding = 16.dp)
    }
}

@Preview
@Composable
fun TrainingElementPreview() {
    val exercise = TestDataProvider.pullUpsExercise()
    val routine = TestDataProvider.dipsRoutine()
    val navigator = PreviewHelper.getRootNavigatorStub()
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The three calls differ in what they pass: the first a navigator, the second padding as
        // well, and the third neither, so it falls back to TrainingElementView's defaults.
        TrainingElementView(exercise, navigator = navigator) {}
        TrainingElementView(routine, modifier = Modifier.padding(8.dp), navigator = navigator) {}
        TrainingElementView(routine) {}
    }
}

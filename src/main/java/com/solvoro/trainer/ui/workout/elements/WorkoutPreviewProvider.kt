/*
 * Supplies two sample workouts from TestDataProvider to Compose previews, so a preview that takes
 * this provider is drawn once for each workout.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.test_helper.TestDataProvider

/** Sample workouts for the previews of the element info. */
class WorkoutPreviewProvider : PreviewParameterProvider<Workout> {
    /**
     * The custom getter builds a new sequence on every read, so each access calls the
     * TestDataProvider builders again.
     */
    override val values: Sequence<Workout>
        get() = sequenceOf(TestDataProvider.pullUpsAndDipsWorkout(), TestDataProvider.shortWorkout())
}

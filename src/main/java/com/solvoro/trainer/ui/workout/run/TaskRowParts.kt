package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.ui.workout.elements.CompositeTaskImage
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper

/**
 * Preview image of a task row: the task's element image, or a composite of the images of its parts.
 */
@Composable
fun MediaPreview(task: ElementTask, modifier: Modifier = Modifier) {
    CompositeTaskImage(task, modifier.aspectRatio(1f))
}

/**
 * Requirements (or, for finished tasks, the results) of a task row. An exercises set shows its
 * values in the compact two-column splash, any other task one row with the measurement icons.
 */
@Composable
fun RequirementsView(element: Boolean, requirements: Requirements, modifier: Modifier = Modifier) {
    if (element) {
        MeasurementsHelper.RequirementsSplash(requirements, modifier)
    } else {
        MeasurementsHelper.RequirementsWithIcon(requirements, modifier)
    }
}

/**
 * The current pace of the run, as text (for example "5:30").
 */
@Composable
fun PaceDisplay(pace: String, modifier: Modifier = Modifier) {
    androidx.compose.material3.Text(pace, modifier = modifier, style = androidx.compose.material3.MaterialTheme.typography.titleMedium)
}

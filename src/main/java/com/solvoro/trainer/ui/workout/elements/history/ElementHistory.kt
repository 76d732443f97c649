/*
 * Picks which history dialog to show for an element: workouts get the workout history, and every
 * other type goes to the training-element history.
 */
package com.solvoro.trainer.ui.workout.elements.history

import androidx.compose.runtime.Composable

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.workout.Workout

@Composable
fun ElementHistoryDialog(
    element: ElementInfo,
    onWorkoutClick: (w: Workout) -> Unit,
    onDismiss: () -> Unit
) {
    if (element.type == ElementType.Workout) {
        WorkoutHistoryDialog(element, onWorkoutClick, onDismiss)
    } else {
        // When the type has no separate results, require throws IllegalArgumentException during
        // composition, with the element's tag, global id, type and runtime class in the message.
        require(element.type.canHasSeparateResults()) {
            "Can't get results for item ${element.id.tag}(${element.id.global}) with type ${element.type}, class ${element::class.simpleName}"
        }
        TrainingElementHistoryDialog(element, onWorkoutClick, onDismiss)
    }
}

/*
 * Moves the workout runner to match a swiped page: forward for a higher page, back for a lower
 * one.
 */
package com.solvoro.trainer.ui.workout.run

import com.solvoro.trainer.model.workout.workout.WorkoutState

suspend fun WorkoutRunViewModel.onPageChangedAction(page: Int, currentState: WorkoutState) {
    // When the page equals the current index, neither branch runs, but views still refresh with
    // isNextPage false.
    val isNextPage = page > currentState.tasks.current.plainIndex
    if (isNextPage) {
        fastMoveToNextElement()
    } else if (page < currentState.tasks.current.plainIndex) {
        updateState(runner.goBack())
    }
    updateElementsView(isNextPage)
}

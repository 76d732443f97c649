package com.solvoro.trainer.ui.workout.run

private suspend fun updateScrollPosition(
    model: WorkoutRunViewModel,
    scrollAnimated: Boolean,
) {
    if (scrollAnimated) {
        model.scrollTaskViewToCurrentElement()
    } else {
        // Jumps straight to the current task's plainIndex instead of animating there.
        model.scrollToTask(model._state.value.tasks.current.plainIndex)
    }
}

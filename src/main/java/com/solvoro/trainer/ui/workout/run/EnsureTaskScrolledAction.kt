package com.solvoro.trainer.ui.workout.run

import kotlinx.coroutines.delay

suspend fun WorkoutRunViewModel.ensureTaskScrolledAction(delayMs: Long) {
    if (delayMs > 0) {
        delay(delayMs)
    }
    // Read after the delay, so the scroll targets whatever task is current then.
    val taskIndex = _state.value.tasks.current.plainIndex
    scrollToTask(taskIndex)
    checkTaskListsState()
}

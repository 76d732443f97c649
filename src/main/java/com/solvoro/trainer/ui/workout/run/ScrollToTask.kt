package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToTask(
    model: WorkoutRunViewModel,
    task: Int,
    pager: PagerState
) {
    if (task >= pager.pageCount)
        return
    if (pager.currentPage == task)
        return
    // The model learns the target before the jump and the stop after it.
    model.registerScrollTo(task)
    pager.scrollToPage(task) // jump without animation
    model.scrollingStopped()
}

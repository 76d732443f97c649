package com.solvoro.trainer.ui.workout.run

import androidx.compose.animation.core.spring
import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToTaskAnimated(
    model: WorkoutRunViewModel,
    task: Int,
    pager: PagerState,
) {
    // Out-of-range or already-current tasks return early, so only real moves reach
    // registerScrollTo.
    if (task >= pager.pageCount)
        return
    if (pager.currentPage == task)
        return
    model.registerScrollTo(task)
    pager.animateScrollToPage(task, animationSpec = spring(stiffness = 400f))
}

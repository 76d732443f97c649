package com.solvoro.trainer.ui.workout.run

import kotlinx.coroutines.flow.FlowCollector

/**
 * Pages are handled one at a time, each waiting for onPageChanged.
 */
class PageChangeCollector(private val viewModel: WorkoutRunViewModel) : FlowCollector<Int> {
    override suspend fun emit(page: Int) {
        viewModel.onPageChanged(page)
    }
}

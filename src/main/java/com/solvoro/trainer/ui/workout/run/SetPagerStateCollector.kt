/*
 * A flow collector that ignores each emitted set-pager index and only runs the back-button check.
 */
package com.solvoro.trainer.ui.workout.run

import kotlinx.coroutines.flow.FlowCollector

class SetPagerStateCollector(private val viewModel: WorkoutRunViewModel) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        viewModel.checkIfNeededToShowBackButton()
    }
}

package com.solvoro.trainer.ui.workout.results

class ResultsViewModelLoadData11(private val viewModel: ResultsViewModel) {

    /**
     * Suspends until the view model's data holder has finished loading.
     */
    suspend operator fun invoke() {
        viewModel.dataHolder.loadData()
    }
}

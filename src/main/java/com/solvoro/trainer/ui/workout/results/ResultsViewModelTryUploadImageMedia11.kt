package com.solvoro.trainer.ui.workout.results

class ResultsViewModelTryUploadImageMedia11(private val viewModel: ResultsViewModel) {

    suspend operator fun invoke() {
        // Only clears the in-progress flag, so the screen stops waiting.
        viewModel.requestInProgress = false
    }
}

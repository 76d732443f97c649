package com.solvoro.trainer.ui.workout.results

import com.solvoro.trainer.AppState

class ResultsViewModelIsImagesUploadReached2() {
    /**
     * Reaching the limit counts as reached: with a daily limit of 5 and 5 tokens used, this
     * returns true.
     */
    suspend operator fun invoke(): Boolean = AppState.imagesUploadLimiter.tokenUsed() >= AppState.currentLimits().imagesUploadPerDay
}

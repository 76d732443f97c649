package com.solvoro.trainer.ui.workout.run

/**
 * Suspends until reportAboutWorkout returns and does nothing else.
 */
suspend fun WorkoutRunViewModel.detectLocationIfEnabledAction() {
    reportAboutWorkout()
}

/*
 * Suspending wrapper that returns the workout's plan name from getPlanName, or null.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.workout.workout.Workout

internal suspend fun workoutViewPlanName(workout: Workout): String? {
        return workout.getPlanName()
    }

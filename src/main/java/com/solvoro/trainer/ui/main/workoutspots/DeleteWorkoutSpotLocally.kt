package com.solvoro.trainer.ui.main.workoutspots

import com.solvoro.trainer.model.workout.entities.WorkoutSpot

/** Delete a workout spot from the local database. */
fun WorkoutSpotsViewModel.deleteWorkoutSpotLocally(spot: WorkoutSpot): Boolean = gateway.delete(spot)

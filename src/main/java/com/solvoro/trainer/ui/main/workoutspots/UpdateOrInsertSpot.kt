/*
 * Converts a saved JSON spot and updates or inserts it through the gateway.
 */
package com.solvoro.trainer.ui.main.workoutspots

import com.solvoro.trainer.model.workout.entities.JsonWorkoutSpot

suspend fun WorkoutSpotsViewModel.updateOrInsertSpot(savedDto: JsonWorkoutSpot) = gateway.updateOrInsert(savedDto.convert())

/*
 * Reads the current user's public workout spots from the local gateway, with no network call.
 */
package com.solvoro.trainer.ui.main.workoutspots

import com.solvoro.trainer.model.workout.Visibility

internal fun WorkoutSpotsViewModel.loadLocalSpotList() = gateway.getAllSpots(currentUser.id, Visibility.Public)

/*
 * Groups workout sessions under one location; the list starts empty and is filled in place,
 * category optional.
 */
package com.solvoro.trainer.ui.location

import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.workout.WorkoutSession

data class SessionsAtPlace (var location: Location, val sessions : MutableList<WorkoutSession> = mutableListOf(), var category: Category? = null)

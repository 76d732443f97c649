/*
 * Null-safe check that a task is an exercises set with stages.
 */
package com.solvoro.trainer.model.workout.entities

fun ElementTask?.isValidExercisesSet()
    = this != null && isExercisesSet() && stages.isNotEmpty()

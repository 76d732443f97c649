/*
 * Declares tag lookups for exercises, routines, workouts and plans. Each has a nullable result,
 * and what a miss returns is left to implementations.
 */
package com.solvoro.trainer.model.workout.dataservice

import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout

interface CoreDataService {
    fun getExerciseByTag(tag: String): Exercise?
    fun getRoutineByTag(tag: String): Routine?
    fun getWorkoutByTag(tag: String): Workout?
    fun getPlanByTag(tag: String): WorkoutPlan?
}

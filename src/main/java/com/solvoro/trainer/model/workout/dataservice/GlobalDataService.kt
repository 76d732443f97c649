/*
 * Lookups of the four stored element kinds by global id; each result is nullable, so callers must
 * handle a miss.
 */
package com.solvoro.trainer.model.workout.dataservice

import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout

interface GlobalDataService {
    fun getExerciseByGlobalId(globalId: Long): Exercise?
    fun getRoutineByGlobalId(globalId: Long): Routine?
    fun getWorkoutByGlobalId(globalId: Long): Workout?
    fun getPlanByGlobalId(globalId: Long): WorkoutPlan?
}

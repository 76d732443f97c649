/*
 * The same lookups as the global-id service, keyed by local id, also nullable when nothing is
 * found.
 */
package com.solvoro.trainer.model.workout.dataservice

import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout

interface LocalDataService {
    fun getExerciseByLocalId(id: Long): Exercise?
    fun getRoutineByLocalId(id: Long): Routine?
    fun getWorkoutByLocalId(id: Long): Workout?
    fun getPlanByLocalId(id: Long): WorkoutPlan?
}

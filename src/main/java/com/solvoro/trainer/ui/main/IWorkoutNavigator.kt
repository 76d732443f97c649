/*
 * Adds workout and routine actions to the base navigator: continuing the current workout,
 * previewing or editing either kind, and starting a workout at a given stage.
 */
package com.solvoro.trainer.ui.main

import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout

interface IWorkoutNavigator : INavigator {
    fun continueWorkout()
    fun previewWorkout(workout: Workout)
    fun previewRoutine(routine: Routine)
    fun editWorkout(workout: Workout)
    fun editRoutine(routine: Routine)
    fun startWorkout(workout: Workout, stage: WorkoutStage)
}

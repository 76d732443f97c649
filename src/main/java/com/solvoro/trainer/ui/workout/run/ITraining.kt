/*
 * Declares the contract for a training session: start it with a workout and stage, then pause,
 * resume or stop it, and read its elapsed seconds and results through a DataService.
 */
package com.solvoro.trainer.ui.workout.run

import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutState

interface ITraining {
    fun getResults(dataService: DataService): List<ElementResult>
    fun getCurrentResults(dataService: DataService): List<ElementResult>
    fun getTimeInSeconds(): Long
    fun start(workout: Workout, stage: WorkoutStage)
    /**
     * pause and resume return the resulting WorkoutState, while stop returns nothing.
     */
    fun resume(): WorkoutState
    fun pause(): WorkoutState
    fun stop()
    fun isRunning(): Boolean
}

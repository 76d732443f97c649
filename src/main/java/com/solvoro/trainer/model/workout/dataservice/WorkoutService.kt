/*
 * Declares the workout operations a backend supplies: listing and counting workouts split into
 * third-party and owned, loading all, updating, deleting by global id, and recording a global id
 * for a local one.
 */
package com.solvoro.trainer.model.workout.dataservice

import com.solvoro.trainer.model.workout.workout.Workout

interface WorkoutService {
    fun getThirdPartyWorkouts(currentUserId: Long): List<Workout>
    fun getOwnedWorkouts(userId: Long): List<Workout>
    fun countThirdPartyWorkouts(currentUserId: Long): Long
    fun countOwnedWorkouts(userId: Long): Long
    fun allWorkouts(): List<Workout>
    fun updateWorkout(updatedValue: Workout): Boolean
    fun deleteWorkoutByGlobalId(globalId: Long): Boolean
    fun updateWorkoutGlobalId(localId: Long, globalId: Long): Boolean
}

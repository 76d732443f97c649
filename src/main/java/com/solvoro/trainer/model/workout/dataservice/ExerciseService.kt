/*
 * Declares the exercise queries DataService builds on: full and per-owner lists, counts, updates
 * and deletion by global id, with writes reporting success as Boolean.
 */
package com.solvoro.trainer.model.workout.dataservice

import com.solvoro.trainer.model.workout.entities.Exercise

interface ExerciseService {
    fun allExercises(): List<Exercise>
    fun getOwnedExercises(userId: Long): List<Exercise>
    fun getThirdPartyExercises(currentUserId: Long): List<Exercise>
    fun countOwnedExercises(userId: Long): Long
    fun countThirdPartyExercises(currentUserId: Long): Long
    fun updateExercise(updatedValue: Exercise): Boolean
    fun updateExerciseGlobalId(localId: Long, globalId: Long): Boolean
    fun deleteExerciseByGlobalId(globalId: Long): Boolean
}

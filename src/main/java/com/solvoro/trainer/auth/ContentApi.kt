/*
 * Declares suspending content fetches. Workouts, sessions, routines and exercises are fetched one
 * at a time. For a user, it fetches the latest workouts, exercises, plans and routines, plus all
 * of that user's sessions.
 */
package com.solvoro.trainer.auth

import com.solvoro.trainer.api.elements.GetExerciseResponse
import com.solvoro.trainer.api.elements.GetRoutineResponse
import com.solvoro.trainer.api.elements.GetUserExercisesResponse
import com.solvoro.trainer.api.elements.GetUserRoutinesResponse
import com.solvoro.trainer.api.elements.GetUserWorkoutsPlansResponse
import com.solvoro.trainer.api.elements.GetUserWorkoutsResponse
import com.solvoro.trainer.api.elements.GetUserWorkoutsSessionsResponse
import com.solvoro.trainer.api.elements.GetWorkoutResponse
import com.solvoro.trainer.api.elements.GetWorkoutSessionResponse

/**
 * Single entities are fetched by their own id, and lists by userId. The single-entity results are
 * nullable, so every caller must handle a missing response.
 */
interface ContentApi {
    suspend fun getWorkout(workoutId: Long): GetWorkoutResponse?
    suspend fun getSession(sessionId: Long): GetWorkoutSessionResponse?
    suspend fun getRoutine(routineId: Long): GetRoutineResponse?
    suspend fun getExercise(exerciseId: Long): GetExerciseResponse?
    suspend fun getLatestWorkouts(userId: Long): GetUserWorkoutsResponse
    /**
     * These list calls return non-null responses, unlike the single-entity calls above.
     */
    suspend fun getLatestExercises(userId: Long): GetUserExercisesResponse
    suspend fun getLatestPlans(userId: Long): GetUserWorkoutsPlansResponse
    /**
     * Unlike the other list calls, this one is named for all of a user's sessions rather than the
     * latest ones.
     */
    suspend fun getAllSessions(userId: Long): GetUserWorkoutsSessionsResponse
    suspend fun getLatestRoutines(userId: Long): GetUserRoutinesResponse
}

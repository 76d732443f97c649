/*
 * Serves exercises, routines, workouts and plans from four in-memory lists that are filled from
 * TestDataProvider once, when an instance is created. Lookups by tag, local id or global id scan a
 * list and return the first match. Owner filters and counts derive their results from the same
 * lists on every call. Updates remove every entry with the same tag and append the new value. Each
 * global-id setter mutates the matching object and then runs the update, so that entry moves to
 * the end of its list.
 */
package com.solvoro.trainer.test_helper

import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout

/**
 * In-memory [DataService] backed by mutable copies of the [TestDataProvider] data.
 */
open class TestDataService : DataService() {

    /**
     * toMutableList builds a new list for each instance, so adds and removes here change only this
     * service's lists. The element objects themselves are not copied.
     */
    private val exercises= TestDataProvider.allExercises().toMutableList()
    private val routines= TestDataProvider.getAllRoutines().toMutableList()
    private val workouts= TestDataProvider.getAllWorkouts().toMutableList()
    private val plans= TestDataProvider.getPlans().toMutableList()

    /**
     * firstOrNull returns null when nothing matches. When several entries match, it returns the
     * earliest in list order, and that order changes after updates.
     */
    override  fun getExerciseByTag(tag: String): Exercise? {
        return exercises.firstOrNull { it.id.tag==tag  }
    }

    override  fun getExerciseByLocalId(id: Long): Exercise? {
        return exercises.firstOrNull { it.id.local==id }
    }

    override  fun getExerciseByGlobalId(globalId: Long): Exercise? {
        return exercises.firstOrNull { it.id.global==globalId }
    }

    override  fun getRoutineByTag(tag: String): Routine? {
        return routines.firstOrNull { it.id.tag==tag  }
    }

    override  fun getRoutineByLocalId(id: Long): Routine? {
        return routines.firstOrNull { it.id.local==id }

    }

    override  fun getRoutineByGlobalId(globalId: Long): Routine? {
        return routines.firstOrNull { it.id.global==globalId }
    }



    // Replaces any routine sharing the tag with the updated value.
    override  fun updateRoutine(updatedValue: Routine): Boolean {
        // If the list is [A, B, C] and the updated routine has B's tag, the result is [A, C, B'].
        // If no routine has the tag, nothing is removed, the value is simply appended, and the
        // method still returns true.
        routines.removeAll {it.id.tag==updatedValue.id.tag }
        routines.add(updatedValue)
        return true
    }

    override fun deleteRoutineByGlobalId(globalId: Long):Boolean {
        // Removes every routine whose global id matches. It returns true only if at least one was
        // removed.
        return routines.removeAll { it.id.global == globalId }
    }

    override fun allRoutines(): List<Routine> {
        // Returns the backing list itself, so callers see every later add or remove made by this
        // service.
        return routines
    }

    override fun getOwnedRoutines(userId: Long): List<Routine> {
        return routines.filter { it.id.userId == userId }
    }

    override fun getThirdPartyRoutines(currentUserId: Long): List<Routine> {
        // A routine counts as third-party only if another user owns it and isUserCreated is true.
        // Items with isUserCreated false are excluded whoever owns them.
        return routines.filter { it.id.userId != currentUserId && it.isUserCreated }
    }

    override fun countOwnedRoutines(userId: Long): Long {
        // Each count builds the filtered list again and takes its size, so it always matches the
        // matching getter.
        return getOwnedRoutines(userId).size.toLong()
    }

    override fun countThirdPartyRoutines(currentUserId: Long): Long {
        return getThirdPartyRoutines(currentUserId).size.toLong()
    }

    override fun updateRoutineGlobalId(localId: Long, globalId: Long): Boolean {
        // Returns false when no routine has this local id. Otherwise the id is changed on the
        // object that is already in the list, and updateRoutine moves it to the end, so [R1, R2]
        // becomes [R2, R1] after R1 gets its global id.
        val routine = routines.firstOrNull { it.id.local == localId }?:return false
        routine.id.global=globalId
        updateRoutine(routine)
        return true
    }


    override  fun allWorkouts(): List<Workout> {
        return workouts
    }

    override  fun getOwnedWorkouts(userId: Long): List<Workout> {
        return workouts.filter { it.id.userId == userId }
    }

    override fun getThirdPartyWorkouts(currentUserId: Long): List<Workout> {
        return workouts.filter { it.id.userId != currentUserId && it.isUserCreated }
    }

    override fun countOwnedWorkouts(userId: Long): Long {
        return getOwnedWorkouts(userId).size.toLong()
    }

    override fun countThirdPartyWorkouts(currentUserId: Long): Long {
        return getThirdPartyWorkouts(currentUserId).size.toLong()
    }

    override  fun getWorkoutByTag(tag: String): Workout? {
        return workouts.firstOrNull { it.id.tag==tag  }
    }

    override  fun getWorkoutByLocalId(id: Long): Workout? {
        return workouts.firstOrNull { it.id.local==id }
    }

    override  fun getWorkoutByGlobalId(globalId: Long): Workout? {
        return workouts.firstOrNull { it.id.global==globalId }
    }





    // Replaces any workout sharing the tag with the updated value.
    override  fun updateWorkout(updatedValue: Workout): Boolean {
        // Works like the routine update: every workout with the tag is dropped, the value is
        // appended, and true is returned even when nothing was replaced.
        workouts.removeAll {it.id.tag==updatedValue.id.tag }
        workouts.add(updatedValue)
        return true
    }

    override fun updateWorkoutGlobalId(localId: Long, globalId: Long): Boolean {
        // The workout is changed in place before updateWorkout re-appends it, so its position
        // moves to the end of the list.
        val workout = workouts.firstOrNull { it.id.local == localId }?:return false
        workout.id.global=globalId
        updateWorkout(workout)
        return true
    }

    override fun deleteWorkoutByGlobalId(globalId: Long):Boolean {
        return workouts.removeAll { it.id.global == globalId }
    }

    override fun allPlans(): List<WorkoutPlan> {
        return plans
    }

    override fun getOwnedPlans(userId: Long): List<WorkoutPlan> {
        return plans.filter { it.id.userId == userId }
    }

    override fun getThirdPartyPlans(currentUserId: Long): List<WorkoutPlan> {
        // A plan counts as third-party only if another user owns it and isUserCreated is true.
        return plans.filter { it.id.userId != currentUserId && it.isUserCreated }
    }

    override fun countOwnedPlans(userId: Long): Long {
        return getOwnedPlans(userId).size.toLong()
    }

    override fun countThirdPartyPlans(currentUserId: Long): Long {
        return getThirdPartyPlans(currentUserId).size.toLong()
    }

    override fun getPlanByTag(tag: String): WorkoutPlan? {
        return plans.firstOrNull { it.id.tag==tag  }
    }

    override  fun getPlanByLocalId(id: Long): WorkoutPlan? {
        return plans.firstOrNull { it.id.local==id }
    }

    override  fun getPlanByGlobalId(globalId: Long): WorkoutPlan? {
        return plans.firstOrNull { it.id.global==globalId }
    }


    // Replaces any plan sharing the tag with the updated value.
    override  fun updatePlan(updatedValue: WorkoutPlan): Boolean {
        // Removing by tag before the add keeps at most one plan per tag whenever the appended
        // plan's tag was already present.
        plans.removeAll {it.id.tag==updatedValue.id.tag }
        plans.add(updatedValue)
        return true
    }

    override fun updatePlanGlobalId(localId: Long, globalId: Long): Boolean {
        // Returns false when no plan has the local id. Otherwise the plan is mutated and moved to
        // the end by updatePlan.
        val plan = plans.firstOrNull { it.id.local == localId }?:return false
        plan.id.global=globalId
        updatePlan(plan)
        return true
    }

    override fun deletePlanByGlobalId(globalId: Long):Boolean {
        return plans.removeAll { it.id.global == globalId }
    }
    // Replaces any exercise sharing the tag with the updated value.
    override  fun updateExercise(updatedValue: Exercise): Boolean {
        // An exercise with a tag that is not yet present is simply appended.
        exercises.removeAll {it.id.tag==updatedValue.id.tag }
        exercises.add(updatedValue)
        return true
    }

    override fun deleteExerciseByGlobalId(globalId: Long):Boolean {
        return exercises.removeAll { it.id.global == globalId }
    }

    override fun allExercises(): List<Exercise> {
        // Returns the live backing list rather than a snapshot.
        return exercises
    }

    override fun getOwnedExercises(userId: Long): List<Exercise> {
        return exercises.filter { it.id.userId == userId }
    }

    override fun getThirdPartyExercises(currentUserId: Long): List<Exercise> {
        return exercises.filter { it.id.userId != currentUserId && it.isUserCreated }
    }

    override fun countOwnedExercises(userId: Long): Long {
        return getOwnedExercises(userId).size.toLong()
    }

    override fun countThirdPartyExercises(currentUserId: Long): Long {
        return getThirdPartyExercises(currentUserId).size.toLong()
    }

    override fun updateExerciseGlobalId(localId: Long, globalId: Long): Boolean {
        // Same flow as the other global-id setters: find by local id, set the global id in place,
        // then re-append through updateExercise.
        val exercise = exercises.firstOrNull { it.id.local == localId }?:return false
        exercise.id.global=globalId
        updateExercise(exercise)
        return true

    }

}

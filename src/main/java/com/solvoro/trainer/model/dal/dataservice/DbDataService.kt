/*
 * Answers DataService queries and updates for exercises, routines, workouts and plans by
 * forwarding each one to the matching gateway of the IDatabaseContext given at construction. Each
 * call builds a fresh gateway from the context and returns whatever that gateway returns. The
 * class holds no state besides the context and adds no caching, checks or conversion of its own.
 * All four entity kinds follow the same shape of lookups, updates, deletes, listings and counts.
 */
package com.solvoro.trainer.model.dal.dataservice

import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.db.IDatabaseContext
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout

/**
 * The context is the only field, and gateways are never kept between calls, so each method works
 * with whatever gateway the context hands out at that moment.
 */
class DbDataService(val context: IDatabaseContext): DataService() {

    /**
     * Tag lookups go straight to getElementByTag, and a miss is not retried through any other
     * lookup here.
     */
    override fun getExerciseByTag(tag: String) = context.createExerciseGateway().getElementByTag(tag)

    /**
     * Local-id lookups pass true as the second argument of getElementById, and the routine,
     * workout and plan lookups pass the same value.
     */
    override fun getExerciseByLocalId(id: Long) = context.createExerciseGateway().getElementById(id, true)

    /**
     * Global ids are resolved through getByGlobalId, a separate path from the local id lookup
     * above.
     */
    override fun getExerciseByGlobalId(globalId: Long) = context.createExerciseGateway().getByGlobalId(globalId)

    override fun updateExercise(updatedValue: Exercise) = context.createExerciseGateway().update(updatedValue)

    override fun deleteExerciseByGlobalId(globalId: Long) = context.createExerciseGateway().deleteEntityByGlobalId(globalId)

    override fun allExercises() = context.createExerciseGateway().getAllItems()

    /**
     * Owned and third-party exercise listings pass false as the second argument, as do the routine
     * and workout listings.
     */
    override fun getOwnedExercises(userId: Long) = context.createExerciseGateway().getOwnedElements(userId, false)

    override fun getThirdPartyExercises(currentUserId: Long) = context.createExerciseGateway().getThirdPartyElements(currentUserId, false)

    /**
     * Counts take only the user id and no flag, so the gateway computes them apart from the
     * listing calls.
     */
    override fun countOwnedExercises(userId: Long) = context.createExerciseGateway().countOwnedElements(userId)

    override fun countThirdPartyExercises(currentUserId: Long) = context.createExerciseGateway().countThirdPartyElements(currentUserId)

    /**
     * Forwards localId and globalId unchanged and in this order, tying the locally stored exercise
     * to its global id; the routine, workout and plan variants below do the same.
     */
    override fun updateExerciseGlobalId(localId: Long, globalId: Long) = context.createExerciseGateway().updateGlobalId(localId, globalId)

    override fun getRoutineByTag(tag: String) = context.createRoutineGateway().getElementByTag(tag)

    override fun getRoutineByLocalId(id: Long) = context.createRoutineGateway().getElementById(id, true)

    override fun getRoutineByGlobalId(globalId: Long) = context.createRoutineGateway().getByGlobalId(globalId)

    override fun updateRoutine(updatedValue: Routine) = context.createRoutineGateway().update(updatedValue)

    override fun deleteRoutineByGlobalId(globalId: Long) = context.createRoutineGateway().deleteEntityByGlobalId(globalId)

    override fun allRoutines() = context.createRoutineGateway().getAllItems()

    override fun getOwnedRoutines(userId: Long) = context.createRoutineGateway().getOwnedElements(userId, false)

    override fun getThirdPartyRoutines(currentUserId: Long) = context.createRoutineGateway().getThirdPartyElements(currentUserId, false)

    override fun countOwnedRoutines(userId: Long) = context.createRoutineGateway().countOwnedElements(userId)

    override fun countThirdPartyRoutines(currentUserId: Long) = context.createRoutineGateway().countThirdPartyElements(currentUserId)

    override fun updateRoutineGlobalId(localId: Long, globalId: Long) = context.createRoutineGateway().updateGlobalId(localId, globalId)

    /**
     * Workouts follow the same forwarding pattern, only with the listings placed before the
     * lookups; each call again creates a new workout gateway.
     */
    override fun allWorkouts() = context.createWorkoutGateway().getAllItems()

    override fun getOwnedWorkouts(userId: Long) = context.createWorkoutGateway().getOwnedElements(userId, false)

    override fun getThirdPartyWorkouts(currentUserId: Long) = context.createWorkoutGateway().getThirdPartyElements(currentUserId, false)

    override fun countOwnedWorkouts(userId: Long) = context.createWorkoutGateway().countOwnedElements(userId)

    override fun countThirdPartyWorkouts(currentUserId: Long) = context.createWorkoutGateway().countThirdPartyElements(currentUserId)

    override fun getWorkoutByTag(tag: String) = context.createWorkoutGateway().getElementByTag(tag)

    override fun getWorkoutByLocalId(id: Long) = context.createWorkoutGateway().getElementById(id, true)

    override fun getWorkoutByGlobalId(globalId: Long) = context.createWorkoutGateway().getByGlobalId(globalId)

    override fun updateWorkout(updatedValue: Workout) = context.createWorkoutGateway().update(updatedValue)

    override fun updateWorkoutGlobalId(localId: Long, globalId: Long) = context.createWorkoutGateway().updateGlobalId(localId, globalId)

    override fun deleteWorkoutByGlobalId(globalId: Long) = context.createWorkoutGateway().deleteEntityByGlobalId(globalId)

    /**
     * Plans go through the plan gateway, and updatePlan takes a WorkoutPlan value.
     */
    override fun allPlans() = context.createPlanGateway().getAllItems()

    /**
     * Owned plans are the only listing that passes true as the second argument to
     * getOwnedElements; third-party plans still pass false.
     */
    override fun getOwnedPlans(userId: Long) = context.createPlanGateway().getOwnedElements(userId, true)

    override fun getThirdPartyPlans(currentUserId: Long) = context.createPlanGateway().getThirdPartyElements(currentUserId, false)

    override fun countOwnedPlans(userId: Long) = context.createPlanGateway().countOwnedElements(userId)

    override fun countThirdPartyPlans(currentUserId: Long) = context.createPlanGateway().countThirdPartyElements(currentUserId)

    override fun getPlanByTag(tag: String) = context.createPlanGateway().getElementByTag(tag)

    override fun getPlanByLocalId(id: Long) = context.createPlanGateway().getElementById(id, true)

    override fun getPlanByGlobalId(globalId: Long) = context.createPlanGateway().getByGlobalId(globalId)

    override fun updatePlan(updatedValue: WorkoutPlan) = context.createPlanGateway().update(updatedValue)

    override fun updatePlanGlobalId(localId: Long, globalId: Long) = context.createPlanGateway().updateGlobalId(localId, globalId)

    /**
     * Deletion is by global id only for all four entity kinds; this class offers no delete by
     * local id or tag.
     */
    override fun deletePlanByGlobalId(globalId: Long) = context.createPlanGateway().deleteEntityByGlobalId(globalId)
}

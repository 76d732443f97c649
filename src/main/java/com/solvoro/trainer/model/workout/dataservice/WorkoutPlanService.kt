/*
 * Declares the workout plan operations a backend supplies: listing and counting plans split into
 * third-party and owned, loading all, updating, deleting by global id, and recording a global id
 * for a local one.
 */
package com.solvoro.trainer.model.workout.dataservice

import com.solvoro.trainer.model.workout.plan.WorkoutPlan

interface WorkoutPlanService {
    fun getThirdPartyPlans(currentUserId: Long): List<WorkoutPlan>
    fun getOwnedPlans(userId: Long): List<WorkoutPlan>
    fun countThirdPartyPlans(currentUserId: Long): Long
    fun countOwnedPlans(userId: Long): Long
    fun allPlans(): List<WorkoutPlan>
    fun updatePlan(updatedValue: WorkoutPlan): Boolean
    fun deletePlanByGlobalId(globalId: Long): Boolean
    fun updatePlanGlobalId(localId: Long, globalId: Long): Boolean
}

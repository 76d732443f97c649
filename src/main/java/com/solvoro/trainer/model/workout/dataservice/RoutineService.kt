/*
 * Declares the routine operations a backend supplies: listing and counting routines split into
 * third-party and owned, loading all, updating, deleting by global id, and recording a global id
 * for a local one.
 */
package com.solvoro.trainer.model.workout.dataservice

import com.solvoro.trainer.model.workout.routine.Routine

interface RoutineService {
    fun getThirdPartyRoutines(currentUserId: Long): List<Routine>
    fun getOwnedRoutines(userId: Long): List<Routine>
    fun countThirdPartyRoutines(currentUserId: Long): Long
    fun countOwnedRoutines(userId: Long): Long
    fun allRoutines(): List<Routine>
    fun updateRoutine(updatedValue: Routine): Boolean
    fun deleteRoutineByGlobalId(globalId: Long): Boolean
    fun updateRoutineGlobalId(localId: Long, globalId: Long): Boolean
}

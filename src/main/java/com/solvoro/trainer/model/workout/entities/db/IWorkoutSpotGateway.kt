/*
 * Declares the storage operations for workout spots: adding, updating, deleting and upserting
 * single spots, and listing them by owner, visibility, a latitude/longitude box or an equipment
 * mask. It extends ISyncableTableGateway, so the same gateway also serves the sync code.
 */
package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.WorkoutSpot

interface IWorkoutSpotGateway : ISyncableTableGateway<WorkoutSpot> {
    fun add(spot: WorkoutSpot): Long
    fun update(spot: WorkoutSpot): Boolean
    fun delete(spot: WorkoutSpot): Boolean
    fun getById(id: Long): WorkoutSpot?
    
    fun getSpotsInArea(
        userId: Long,
        minVisibility: Visibility,
        minLat: Double,
        maxLat: Double,
        minLon: Double,
        maxLon: Double
    ): List<WorkoutSpot>
    
    fun getWorkoutSpotsFromOthers(
        currentUser: Long,
        minVisibility: Visibility
    ): List<WorkoutSpot>

    fun getUserSpots(userId: Long): List<WorkoutSpot>
    /**
     * Unlike getSpotsInArea, this takes no user or visibility filter.
     */
    fun getAllSpotsInArea(
        minLat: Double,
        maxLat: Double,
        minLon: Double,
        maxLon: Double
    ): List<WorkoutSpot>

    fun getByEquipment(equipmentMask: Long): List<WorkoutSpot>

    fun getAllSpots(
        userId: Long,
        minVisibility: Visibility
    ): List<WorkoutSpot>
    
    fun updateOrInsert(spot: WorkoutSpot): Boolean
}

/*
 * Copies one row's nineteen values, in order, into a new Workout_spots. It holds no state, so
 * every call depends only on its arguments.
 */
package com.solvoro.trainer.model.dal

/**
 * The function type fixes the count at nineteen and the nullability at positions 2, 9 and 17. The
 * caller must supply values in exactly this order.
 */
internal object GetWorkoutSpotByGlobalIdMapper : (Long, Long?, Long, String, String, Double, Double, Long, String?, Long, String, String, Long, String, Long, Long, String?, Long, Long) -> Workout_spots {
    /**
     * Local names such as areaId in the 8th slot do not decide where a value goes; only its
     * position does.
     */
    override fun invoke(id: Long, userId: Long?, globalId: Long, name: String, description: String, latitude: Double, longitude: Double, areaId: Long, imageUrl: String?, createdAt: Long, type: String, status: String, ownerId: Long, equipment: String, spotNumber: Long, lastRVDId: Long, externalRef: String?, version: Long, syncedAt: Long): Workout_spots {
        // Nothing is validated, so a null or empty string reaches the constructor as it came in.
        return Workout_spots(
            id,
            userId,
            globalId,
            name,
            description,
            latitude,
            longitude,
            areaId,
            imageUrl,
            createdAt,
            type,
            status,
            ownerId,
            equipment,
            spotNumber,
            lastRVDId,
            externalRef,
            version,
            syncedAt)
    }


}

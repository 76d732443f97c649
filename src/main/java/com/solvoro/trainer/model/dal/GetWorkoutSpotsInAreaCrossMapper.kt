/*
 * Converts nineteen column values of a row into a Workout_spots by passing them straight through,
 * position for position, to its constructor. The object is stateless and shared by every caller.
 */
package com.solvoro.trainer.model.dal

/**
 * Positions 2, 9 and 17 accept null and all others must be non-null. This order has to match what
 * the caller extracts from each row.
 */
internal object GetWorkoutSpotsInAreaCrossMapper: (Long, Long?, Long, String, String, Double, Double, Long, String?, Long, String, String, Long, String, Long, Long, String?, Long, Long) -> Workout_spots {
    /**
     * Each value goes to the constructor slot with the same index. For example, lastRVD as the
     * 17th value fills the 17th field.
     */
    override fun invoke(
        id: Long,
        userId: Long?,
        globalId: Long,
        name: String,
        description: String,
        latitude: Double,
        longitude: Double,
        createdAt: Long,
        imageUrl: String?,
        updatedAt: Long,
        type: String,
        status: String,
        ownerId: Long,
        equipment: String,
        areaId: Long,
        spotNumber: Long,
        lastRVD: String?,
        version: Long,
        syncedAt: Long
    ): Workout_spots {
        // No conversion or checking takes place, so an empty name or description is kept as it is.
        return Workout_spots(
            id,
            userId,
            globalId,
            name,
            description,
            latitude,
            longitude,
            createdAt,
            imageUrl,
            updatedAt,
            type,
            status,
            ownerId,
            equipment,
            areaId,
            spotNumber,
            lastRVD,
            version,
            syncedAt)
    }

}

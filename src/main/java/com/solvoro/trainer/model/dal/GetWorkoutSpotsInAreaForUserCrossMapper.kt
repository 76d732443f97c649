/*
 * Produces a Workout_spots from one row's nineteen values, keeping their order and content
 * unchanged. Because it is a stateless object, the same instance maps every row of a result.
 */
package com.solvoro.trainer.model.dal

/**
 * This has the same function type as the other row mappers. Null is allowed only in the 2nd, 9th
 * and 17th positions.
 */
internal object GetWorkoutSpotsInAreaForUserCrossMapper: (Long, Long?, Long, String, String, Double, Double, Long, String?, Long, String, String, Long, String, Long, Long, String?, Long, Long) -> Workout_spots {
    /**
     * The names inside do not drive the mapping; the argument order does. The 11th value, type,
     * fills the 11th constructor field.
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
        // The arguments pass through exactly as received, so swapping two same-typed lines would
        // still compile but would put data in the wrong field.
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

/*
 * Builds one Workout_spots from the nineteen column values of a result row by passing them
 * unchanged and in the same order to its constructor. Its function type matches the mapper that
 * GetWorkoutSpotsInAreaNormalLambda takes, so it can be used there.
 */
package com.solvoro.trainer.model.dal

/**
 * As an object, one stateless instance serves every call.
 */
internal object GetUserWorkoutSpotsMapper: (Long, Long?, Long, String, String, Double, Double, Long, String?, Long, String, String, Long, String, Long, Long, String?, Long, Long) -> Workout_spots {
    /**
     * Values are matched by position, not by name. The 8th value lands in the 8th constructor slot
     * whatever its local name.
     */
    override fun invoke(
        id: Long,
        userId: Long?,
        globalId: Long,
        name: String,
        description: String,
        lat: Double,
        long: Double,
        lastRVDId: Long,
        imageUrl: String?,
        createdAt: Long,
        spotType: String,
        statusCode: String,
        ownerId: Long,
        equipment: String,
        areaId: Long,
        spotNumber: Long,
        externalRef: String?,
        version: Long,
        syncedAt: Long
    ): Workout_spots {
        // The nullable values in positions 2, 9 and 17 pass through as given; nothing here checks
        // or converts them.
        return Workout_spots(
            id,
            userId,
            globalId,
            name,
            description,
            lat,
            long,
            lastRVDId,
            imageUrl,
            createdAt,
            spotType,
            statusCode,
            ownerId,
            equipment,
            areaId,
            spotNumber,
            externalRef,
            version,
            syncedAt)
    }
}

/*
 * Builds a Workout_spots from the nineteen column values of a single row by forwarding them, in
 * the same order, to its constructor. It keeps no state, so concurrent or repeated calls do not
 * affect one another.
 */
package com.solvoro.trainer.model.dal

/**
 * The caller has to provide nineteen values in this exact order. Only positions 2, 9 and 17 may be
 * null.
 */
internal object GetWorkoutSpotsInAreaForUserNormalMapper: (Long, Long?, Long, String, String, Double, Double, Long, String?, Long, String, String, Long, String, Long, Long, String?, Long, Long) -> Workout_spots {
    /**
     * Parameter names are local labels. For example, lastRevision as the 17th value becomes the
     * 17th constructor argument whatever it is called.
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
        lastRevision: String?,
        version: Long,
        syncedAt: Long
    ): Workout_spots {
        // Nulls and empty strings are passed through as-is, because the mapper adds no defaults
        // and no checks.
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
            lastRevision,
            version,
            syncedAt
        )
    }

}

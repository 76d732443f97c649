/*
 * Creates a Workout_spots from nineteen values of one row, handing them to the constructor
 * unchanged and in the same sequence. It keeps no state, so one instance can map any number of
 * rows.
 */
package com.solvoro.trainer.model.dal

/**
 * Like the other row mappers here, its nineteen-slot function type allows null only in the 2nd,
 * 9th and 17th positions.
 */
internal object GetWorkoutSpotsFromOthersMapper: (Long, Long?, Long, String, String, Double, Double, Long, String?, Long, String, String, Long, String, Long, Long, String?, Long, Long) -> Workout_spots {
    /**
     * The local names are only labels. For example, lastRVD arrives 16th and becomes the 16th
     * constructor argument.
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
        spotType: String,
        statusCode: String,
        ownerId: Long,
        equipment: String,
        areaId: Long,
        lastRVD: Long,
        externalRef: String?,
        version: Long,
        syncedAt: Long
    ): Workout_spots {
        // Reordering these lines would move values between fields, and fields of the same type
        // would not raise a compile error.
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
            spotType,
            statusCode,
            ownerId,
            equipment,
            areaId,
            lastRVD,
            externalRef,
            version,
            syncedAt
        )
    }
}

/*
 * Turns one row's nineteen column values into a Workout_spots by passing each one, in the received
 * order, to the constructor. As a singleton, it carries no state between rows.
 */
package com.solvoro.trainer.model.dal

/**
 * The nineteen-type signature must match the row shape the caller reads. Positions 2, 9 and 17 are
 * the only nullable ones.
 */
internal object GetWorkoutSpotsByEquipmentMapper: (Long, Long?, Long, String, String, Double, Double, Long, String?, Long, String, String, Long, String, Long, Long, String?, Long, Long) -> Workout_spots {

    /**
     * Arguments bind by position. The 15th value, named lastRVDId here, fills the 15th constructor
     * slot regardless of that name.
     */
    override fun invoke(
        id: Long,
        userId: Long?,
        globalId: Long,
        name: String,
        description: String,
        latitude: Double,
        longitude: Double,
        areaId: Long,
        imageUrl: String?,
        createdAt: Long,
        spotType: String,
        statusCode: String,
        ownerId: Long,
        equipment: String,
        lastRVDId: Long,
        spotNumber: Long,
        externalRef: String?,
        version: Long,
        syncedAt: Long
    ): Workout_spots {
        // The constructor receives exactly the values given, with no defaults. A null userId,
        // imageUrl or externalRef stays null in the result.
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
            spotType,
            statusCode,
            ownerId,
            equipment,
            lastRVDId,
            spotNumber,
            externalRef,
            version,
            syncedAt)
    }



}

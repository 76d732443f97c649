/*
 * Maps the nineteen column values of a single row straight into a Workout_spots, keeping their
 * order. The stateless object can be reused across queries that share this column layout.
 */
package com.solvoro.trainer.model.dal

/**
 * The second, fourth and seventeenth types are nullable. Every other argument must be non-null
 * when the caller invokes it.
 */
internal object GetWorkoutSpotByIdMapper : (Long, Long?, Long, String, String, Double, Double, Long, String?, Long, String, String, Long, String, Long, Long, String?, Long, Long)
-> Workout_spots {
    /**
     * The position of each parameter, not its name, decides its constructor slot. For example,
     * updatedAt as the 10th value fills the 10th field.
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
        lastRevDate: String?,
        version: Long,
        syncedAt: Long
    ): Workout_spots {
        // Values are forwarded as-is, so swapping two lines here would silently move data between
        // fields of the same type.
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
            lastRevDate,
            version,
            syncedAt
        )
    }
}

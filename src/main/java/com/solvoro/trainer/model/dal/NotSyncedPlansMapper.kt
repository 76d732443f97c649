/*
 * Builds a Workout_plans value from sixteen positional values, forwarding each to the constructor
 * unchanged. Unlike the routine and workout mappers, it takes no updatedAt, so createdAt is
 * followed directly by version.
 */
package com.solvoro.trainer.model.dal

internal object NotSyncedPlansMapper : Function16<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, Long, Long, String?, Long, Workout_plans> {
    /**
     * Here tags is nullable, whereas the exercise mappers require a non-null tags String;
     * deletedAt and lastModified come last, after syncedAt.
     */
    override fun invoke(
        id: Long,
        serverId: Long?,
        name: String,
        ownerId: Long,
        description: String,
        categoryId: Long?,
        notes: String?,
        imageUrl: String?,
        videoUrl: String?,
        thumbnailUrl: String?,
        tags: String?,
        createdAt: String,
        version: Long,
        syncedAt: Long,
        deletedAt: String?,
        lastModified: Long,
    ): Workout_plans =
        Workout_plans(
            id,
            serverId,
            name,
            ownerId,
            description,
            categoryId,
            notes,
            imageUrl,
            videoUrl,
            thumbnailUrl,
            tags,
            createdAt,
            version,
            syncedAt,
            deletedAt,
            lastModified,
        )
}

/*
 * Assembles a Workout_plans value from sixteen positional values, passing each through unchanged,
 * in the same layout as the not-synced plan mapper.
 */
package com.solvoro.trainer.model.dal

internal object OwnedPlansMapper : Function16<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, Long, Long, String?, Long, Workout_plans> {
    /**
     * version and syncedAt are adjacent Longs, so swapping them would still compile; keep every
     * argument in this exact position to match the constructor.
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

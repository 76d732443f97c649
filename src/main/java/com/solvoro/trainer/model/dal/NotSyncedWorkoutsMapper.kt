/*
 * Creates a Workouts value from seventeen positional arguments, which share names, types and order
 * with the routine mapper's arguments; each value is forwarded unchanged.
 */
package com.solvoro.trainer.model.dal

/**
 * A field-free object, so one instance serves all calls; the Function17 type arguments list the
 * seventeen input types in order, then Workouts as the result.
 */
internal object NotSyncedWorkoutsMapper : Function17<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, String?, Long, Long, String?, Long, Workouts> {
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
        updatedAt: String?,
        version: Long,
        syncedAt: Long,
        deletedAt: String?,
        lastModified: Long,
    ): Workouts =
        Workouts(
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
            updatedAt,
            version,
            syncedAt,
            deletedAt,
            lastModified,
        )
}

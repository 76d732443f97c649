/*
 * Builds an Exercises value from fourteen positional values with the same shape and order as the
 * other exercise mappers, forwarding each unchanged.
 */
package com.solvoro.trainer.model.dal

internal object OwnedExercisesMapper : Function14<Long, Long?, String, Long, String, Long?, String, String?, String?, String, String, String?, Long, Long, Exercises> {
    /**
     * ownerId is a non-null Long passed through as it is; this mapper does not compare it with
     * anything or filter rows by owner.
     */
    override fun invoke(
        id: Long,
        serverId: Long?,
        name: String,
        ownerId: Long,
        description: String,
        categoryId: Long?,
        tags: String,
        imageUrl: String?,
        videoUrl: String?,
        createdAt: String,
        updatedAt: String,
        deletedAt: String?,
        version: Long,
        syncedAt: Long,
    ): Exercises =
        Exercises(
            id,
            serverId,
            name,
            ownerId,
            description,
            categoryId,
            tags,
            imageUrl,
            videoUrl,
            createdAt,
            updatedAt,
            deletedAt,
            version,
            syncedAt,
        )
}

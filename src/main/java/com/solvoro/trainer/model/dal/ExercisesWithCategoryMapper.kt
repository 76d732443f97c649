/*
 * Maps fourteen column values onto an Exercises value one to one, with argument order mirroring
 * the constructor's parameter order.
 */
package com.solvoro.trainer.model.dal

internal object ExercisesWithCategoryMapper : Function14<Long, Long?, String, Long, String, Long?, String, String?, String?, String, String, String?, Long, Long, Exercises> {
    /**
     * Nulls pass through only for serverId, categoryId, imageUrl, videoUrl and deletedAt; every
     * other argument is non-null, so a null for them cannot reach this call.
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

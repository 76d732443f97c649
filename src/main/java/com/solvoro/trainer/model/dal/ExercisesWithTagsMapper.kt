/*
 * Creates an Exercises value from fourteen values given in the same order as its constructor,
 * forwarding each unchanged.
 */
package com.solvoro.trainer.model.dal

internal object ExercisesWithTagsMapper : Function14<Long, Long?, String, Long, String, Long?, String, String?, String?, String, String, String?, Long, Long, Exercises> {
    /**
     * tags arrives as a single non-null String and is stored as it is, not split into separate
     * tags or checked for content.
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

/*
 * Turns one row of fourteen exercise columns into an Exercises value, copying each argument into
 * the constructor in the same position with no conversion.
 */
package com.solvoro.trainer.model.dal

internal object ExerciseByIdMapper : Function14<Long, Long?, String, Long, String, Long?, String, String?, String?, String, String, String?, Long, Long, Exercises> {
    /**
     * Order matters: createdAt and updatedAt are both String, so swapping them here would still
     * compile yet store each timestamp in the other field.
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

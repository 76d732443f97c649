/*
 * Turns seventeen positional values into a Routines value, passing each straight to the
 * constructor in the same order with no conversion.
 */
package com.solvoro.trainer.model.dal

internal object NotSyncedRoutinesMapper : Function17<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, String?, Long, Long, String?, Long, Routines> {
    /**
     * updatedAt is nullable here but createdAt is not; both are String, as are several nullable
     * neighbours, so a misordered argument would compile and silently land in the wrong field.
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
        updatedAt: String?,
        version: Long,
        syncedAt: Long,
        deletedAt: String?,
        lastModified: Long,
    ): Routines =
        Routines(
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

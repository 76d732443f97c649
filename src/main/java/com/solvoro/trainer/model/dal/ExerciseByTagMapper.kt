/*
 * Assembles an Exercises value from fourteen positional arguments, handing each straight to the
 * constructor without conversion.
 */
package com.solvoro.trainer.model.dal

/**
 * Being an object with no fields, it holds no state between calls, and its Function14 signature
 * lets it serve wherever a fourteen-argument factory for Exercises is needed.
 */
internal object ExerciseByTagMapper : Function14<Long, Long?, String, Long, String, Long?, String, String?, String?, String, String, String?, Long, Long, Exercises> {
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

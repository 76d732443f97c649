/*
 * Builds an Exercises value from fourteen positional values, forwarding them unchanged to the
 * constructor.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function14

/**
 * Its shape differs from the other mappers: the seventh value is a non-null muscle String, color
 * and icon are non-null too, and there is no tag, extra or version.
 */
internal object ThirdPartyExercisesMapper : Function14<Long, Long?, String, Long, String, Long?, String, String?, String?, String, String, String?, Long, Long, Exercises> {
    override fun invoke(
        id: Long,
        parentId: Long?,
        name: String,
        sourceId: Long,
        sourceName: String,
        categoryId: Long?,
        muscle: String,
        subtitle: String?,
        notes: String?,
        color: String,
        icon: String,
        image: String?,
        createdAt: Long,
        updatedAt: Long
    ): Exercises {
        return Exercises(
            id,
            parentId,
            name,
            sourceId,
            sourceName,
            categoryId,
            muscle,
            subtitle,
            notes,
            color,
            icon,
            image,
            createdAt,
            updatedAt
        )
    }
}

/*
 * Turns one positional set of seventeen column values into a Workouts value by passing each
 * argument straight to the constructor in the same order, with no conversion, defaults or checks.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function17

/**
 * A stateless singleton, so the same instance can be shared wherever a seventeen-argument function
 * returning Workouts is expected.
 */
internal object OwnedWorkoutsMapper : Function17<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, String?, Long, Long, String?, Long, Workouts> {
    override fun invoke(
        id: Long,
        parentId: Long?,
        name: String,
        sourceId: Long,
        sourceName: String,
        categoryId: Long?,
        category: String?,
        subtitle: String?,
        notes: String?,
        color: String?,
        icon: String?,
        tag: String,
        image: String?,
        createdAt: Long,
        updatedAt: Long,
        extra: String?,
        version: Long
    ): Workouts {
        return Workouts(
            id,
            parentId,
            name,
            sourceId,
            sourceName,
            categoryId,
            category,
            subtitle,
            notes,
            color,
            icon,
            tag,
            image,
            createdAt,
            updatedAt,
            extra,
            version
        )
    }
}

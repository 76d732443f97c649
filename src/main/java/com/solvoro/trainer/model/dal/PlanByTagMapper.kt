/*
 * Creates a Workout_plans value from sixteen values given by position, passing them through
 * without conversion.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function16

internal object PlanByTagMapper : Function16<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, Long, Long, String?, Long, Workout_plans> {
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
        createdAt: Long,
        updatedAt: Long,
        extra: String?,
        version: Long
    ): Workout_plans {
        // The tag argument is the non-nullable String in twelfth place and is stored like the
        // other fields; nothing here filters or compares by it, and createdAt and updatedAt follow
        // it as Longs.
        return Workout_plans(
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
            createdAt,
            updatedAt,
            extra,
            version
        )
    }
}

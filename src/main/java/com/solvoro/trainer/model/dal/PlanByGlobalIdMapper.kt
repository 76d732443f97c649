/*
 * Builds a Workout_plans value from sixteen positional values, handing them to the constructor
 * unchanged and in the order received; it holds no state and performs no lookup of its own.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function16

internal object PlanByGlobalIdMapper : Function16<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, Long, Long, String?, Long, Workout_plans> {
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
        // Order must follow the constructor: category through icon are all String?, so swapping
        // two of them would still compile but store values in the wrong fields.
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

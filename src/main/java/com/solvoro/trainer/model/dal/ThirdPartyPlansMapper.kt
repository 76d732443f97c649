/*
 * Converts sixteen positional values into a Workout_plans value by passing each to the constructor
 * in the same order; its signature and body match the other Workout_plans mappers.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function16

internal object ThirdPartyPlansMapper : Function16<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, Long, Long, String?, Long, Workout_plans> {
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
        // extra and version come last, after the two Long timestamps, so adding a field to
        // Workout_plans means updating the type arguments, the parameters and this call together.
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

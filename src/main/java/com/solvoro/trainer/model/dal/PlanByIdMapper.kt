/*
 * Copies sixteen positional values into a new Workout_plans, one argument per constructor
 * parameter in the same order.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function16

/**
 * The type arguments list the parameter types in order and end with Workout_plans as the result,
 * so a change to Workout_plans needs matching edits here, in invoke and in the constructor call.
 */
internal object PlanByIdMapper : Function16<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, Long, Long, String?, Long, Workout_plans> {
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

/*
 * Assembles a Routines value from seventeen positional values by forwarding each one unchanged to
 * the constructor in matching order.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function17

/**
 * Unlike the Workout_plans mappers, the seventeen type arguments include an extra String? for
 * image between tag and createdAt, so a mapper for one type cannot stand in for the other.
 */
internal object RoutineByGlobalIdMapper : Function17<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, String?, Long, Long, String?, Long, Routines> {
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
    ): Routines {
        return Routines(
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

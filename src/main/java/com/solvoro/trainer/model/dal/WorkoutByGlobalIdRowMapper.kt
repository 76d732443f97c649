/*
 * Builds a Workouts instance from the seventeen values of one row, handing each one straight to
 * the constructor in the same order.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function17

/**
 * As a Function17 object, it can be supplied as a row callback taking seventeen typed arguments.
 * Its nullable type arguments must match the nullable columns.
 */
internal object WorkoutByGlobalIdRowMapper : Function17<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, String?, Long, Long, String?,Long, Workouts> {
    override fun invoke(
        id: Long,
        global_id: Long?,
        tag: String,
        owner_id: Long,
        name: String,
        level: Long?,
        categories: String?,
        muscles: String?,
        equipment: String?,
        media: String?,
        description: String?,
        content: String,
        plan: String?,
        visibility: Long,
        access_level: Long,
        origin: String?,
        last_modified: Long
    ): Workouts {
        // Mapping is by position only, so the parameter order must match the Workouts constructor.
        // Otherwise values of the same type, such as name and tag, would swap silently.
        return Workouts(
            id,
            global_id,
            tag,
            owner_id,
            name,
            level,
            categories,
            muscles,
            equipment,
            media,
            description,
            content,
            plan,
            visibility,
            access_level,
            origin,
            last_modified,
        )
    }
}

/*
 * Builds one Workouts instance from the seventeen column values of a result row, passing each
 * value through unchanged and in the order received.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function17

/**
 * Implementing Function17 lets this object be passed wherever a seventeen-argument row callback is
 * expected. Nullable type arguments must match the nullable columns.
 */
internal object ThirdPartyWorkoutsRowMapper : Function17<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, String?, Long, Long, String?,Long, Workouts> {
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
        // Arguments are positional, so reordering parameters here or in the Workouts constructor
        // would silently swap values of the same type, such as the String columns.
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

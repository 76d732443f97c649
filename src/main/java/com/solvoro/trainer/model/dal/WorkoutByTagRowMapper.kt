/*
 * Maps the seventeen values of a single row to a Workouts instance, forwarding each argument
 * unchanged and in the order given.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function17

/**
 * Because it implements Function17, this object can be handed over as a seventeen-argument row
 * callback. The declared nullability must match the row values.
 */
internal object WorkoutByTagRowMapper : Function17<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, String?, Long, Long, String?,Long, Workouts> {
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
        // The constructor is called positionally, so its parameter order must mirror the order
        // here. Swapping two String or Long columns would still compile.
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

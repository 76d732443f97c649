/*
 * Converts one row of seventeen column values into a Workouts object, forwarding every value in
 * the order it arrives.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function17

/**
 * This object serves as a seventeen-argument row callback. Each type argument gives one column's
 * type, and nullable columns are declared nullable.
 */
internal object WorkoutsWithTagsRowMapper : Function17<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, String?, Long, Long, String?,Long, Workouts> {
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
        // Both lists are positional, so adding or moving a column means changing this parameter
        // list and the Workouts constructor together.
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

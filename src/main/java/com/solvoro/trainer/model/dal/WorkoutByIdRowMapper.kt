package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function17

/**
 * Same 17-column shape as the other Workouts mappers; order matters because values are passed
 * positionally and equal types cannot catch a swap.
 */
internal object WorkoutByIdRowMapper : Function17<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, String?, Long, Long, String?,Long, Workouts> {
    override fun invoke(
        p1: Long,
        p2: Long?,
        p3: String,
        p4: Long,
        p5: String,
        p6: Long?,
        p7: String?,
        p8: String?,
        p9: String?,
        p10: String?,
        p11: String?,
        p12: String,
        p13: String?,
        p14: Long,
        p15: Long,
        p16: String?,
        p17: Long
    ): Workouts {
        // Copies each column into Workouts one for one, with no defaults substituted for null
        // values.
        return Workouts(
            p1,
            p2,
            p3,
            p4,
            p5,
            p6,
            p7,
            p8,
            p9,
            p10,
            p11,
            p12,
            p13,
            p14,
            p15,
            p16,
            p17,
        )
    }
}

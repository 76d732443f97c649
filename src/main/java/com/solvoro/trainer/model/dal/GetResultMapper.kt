/*
 * Converts twelve separately passed Long values into a single Results object. The mapper is a
 * stateless Function12 object, so it can be handed around as a plain function value.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function12

internal object GetResultMapper: Function12<@ParameterName(name = "id") Long, @ParameterName(name = "global_id") Long?, @ParameterName(name = "user_id") Long, @ParameterName(name = "element_id") Long, @ParameterName(name = "element_type") Long, @ParameterName(name = "session_id") Long?, @ParameterName(name = "datetime") Long, @ParameterName(name = "time") Long?, @ParameterName(name = "reps") Long?, @ParameterName(name = "weight") Long?, @ParameterName(name = "distance") Long?, @ParameterName(name = "last_modified") Long, Results> {
    /**
     * Because every parameter is a Long, the compiler cannot catch a misordered argument. The
     * order here therefore has to mirror the Results constructor exactly, and nullable inputs pass
     * through as null.
     */
    override operator fun invoke(
        id: Long,
        global_id: Long?,
        user_id: Long,
        element_id: Long,
        element_type: Long,
        session_id: Long?,
        datetime: Long,
        time: Long?,
        reps: Long?,
        weight: Long?,
        distance: Long?,
        last_modified: Long
    ) = Results(
            id,
            global_id,
            user_id,
            element_id,
            element_type,
            session_id,
            datetime,
            time,
            reps,
            weight,
            distance,
            last_modified
    )
}

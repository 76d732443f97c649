/*
 * Produces a Results value from twelve individually supplied fields. The object implements
 * Function12, holds no state, and can be passed wherever a twelve-argument function that returns
 * Results is accepted.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function12

internal object GetResultsForDateTimeRangeMapper: Function12<@ParameterName(name = "id") Long, @ParameterName(name = "global_id") Long?, @ParameterName(name = "user_id") Long, @ParameterName(name = "element_id") Long, @ParameterName(name = "element_type") Long, @ParameterName(name = "session_id") Long?, @ParameterName(name = "datetime") Long, @ParameterName(name = "time") Long?, @ParameterName(name = "reps") Long?, @ParameterName(name = "weight") Long?, @ParameterName(name = "distance") Long?, @ParameterName(name = "last_modified") Long, Results> {
    /**
     * The arguments are forwarded without change in the order declared. A field added to Results
     * would need a matching parameter here, plus a change to the Function12 arity.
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

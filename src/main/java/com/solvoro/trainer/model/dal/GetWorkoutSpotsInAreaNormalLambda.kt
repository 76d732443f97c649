package com.solvoro.trainer.model.dal

import app.cash.sqldelight.db.SqlCursor

/**
 * A simple implementation of a lambda function that maps a cursor row
 * through the given mapper.
 */
internal class GetWorkoutSpotsInAreaNormalLambda<T : Any>(private val mapper: (Long, Long?, Long, String, String, Double, Double, Long, String?, Long, String, String, Long, String, Long, Long, String?, Long, Long) -> T):
    (SqlCursor) -> T {

    /**
     * Maps the current row of the given SqlCursor with WorkoutSpotQueries' getWorkoutSpotsInAreaNormalRow function.
     *
     * @param it The SqlCursor positioned on the row to map.
     * @return The result of the WorkoutSpotQueries' getWorkoutSpotsInAreaNormalRow function.
     */
    override fun invoke(it: SqlCursor): T {
        // The cursor must already be on a row; this maps only that row and does not advance it.
        // The mapper is called once per row, and its 19-parameter shape must match the column
        // order the row function reads.
        return WorkoutSpotQueries.getWorkoutSpotsInAreaNormalRow(mapper, it)
    }

}

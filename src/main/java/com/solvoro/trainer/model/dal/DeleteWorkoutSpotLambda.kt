package com.solvoro.trainer.model.dal

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * A simple implementation of a lambda function that binds the
 * parameters of the delete statement.
 */
internal class DeleteWorkoutSpotLambda(private val spotId: Long): (SqlPreparedStatement) -> Unit {

    /**
     * Executes the SQL binding function with no additional logic.
     *
     * @param it The SqlPreparedStatement object to be executed.
     *
     * @return Unit
     */
    override fun invoke(it: SqlPreparedStatement) {
        // The spot id is fixed when this object is built, so every call binds the same value. One
        // instance can therefore be reused for repeated executions.
        WorkoutSpotQueries.deleteWorkoutSpotBinding(spotId, it)
    }
}

package com.solvoro.trainer.model.dal

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * A simple implementation of a lambda function that binds the
 * parameters of the change user statement.
 */
internal class ChangeUserLambda(private val spotId: Long, private val userId: Long): (SqlPreparedStatement) -> Unit {

    /**
     * Executes the SQL binding function with no additional logic.
     *
     * @param it The SqlPreparedStatement object to be executed.
     * @return Unit
     */
    override fun invoke(it: SqlPreparedStatement) {
        // Both ids are Long, so swapping them would still compile and would silently bind the
        // wrong values. Keep spotId first and userId second, as changeUserBinding takes them.
        WorkoutSpotQueries.changeUserBinding(spotId, userId, it)
    }
}

/*
 * Captures a user id at construction, then on each invoke hands it with the prepared statement to
 * TrainingElementsQueries.clearUserPlansLambda0.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.functions.Function1

internal class ClearUserPlansLambda(
  val userId: Long,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(p1: SqlPreparedStatement) = TrainingElementsQueries.clearUserPlansLambda0(userId, p1)
}

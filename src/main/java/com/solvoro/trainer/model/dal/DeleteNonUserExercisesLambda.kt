/*
 * Captures a user id and, on each invoke, forwards it with the prepared statement to
 * TrainingElementsQueries.deleteNonUserExercisesLambda0.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.functions.Function1

internal class DeleteNonUserExercisesLambda(
  val userId: Long,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(p1: SqlPreparedStatement) = TrainingElementsQueries.deleteNonUserExercisesLambda0(userId, p1)
}

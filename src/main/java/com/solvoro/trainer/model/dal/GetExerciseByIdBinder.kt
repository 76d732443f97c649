/*
 * Holds a GetExerciseByIdQuery and, when given a SqlPreparedStatement, passes both to that query
 * type's executeLambda0 helper.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.functions.Function1

internal class GetExerciseByIdBinder(
  val query: TrainingElementsQueries.GetExerciseByIdQuery,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(p1: SqlPreparedStatement) = TrainingElementsQueries.GetExerciseByIdQuery.executeLambda0(query, p1)
}

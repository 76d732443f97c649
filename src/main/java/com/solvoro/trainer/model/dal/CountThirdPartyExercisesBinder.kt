/*
 * Holds a CountThirdPartyExercisesQuery and, when called with a SqlPreparedStatement, passes both
 * to that query type's executeLambda0 helper, returning Unit.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.functions.Function1

internal class CountThirdPartyExercisesBinder(
  val query: TrainingElementsQueries.CountThirdPartyExercisesQuery,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(p1: SqlPreparedStatement) = TrainingElementsQueries.CountThirdPartyExercisesQuery.executeLambda0(query, p1)
}

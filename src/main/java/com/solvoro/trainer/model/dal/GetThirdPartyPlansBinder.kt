/*
 * Holds a GetThirdPartyPlansQuery and, when given a SqlPreparedStatement, passes both to that
 * query type's executeLambda0 helper.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.functions.Function1

internal class GetThirdPartyPlansBinder(
  val query: TrainingElementsQueries.GetThirdPartyPlansQuery,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(p1: SqlPreparedStatement) = TrainingElementsQueries.GetThirdPartyPlansQuery.executeLambda0(query, p1)
}

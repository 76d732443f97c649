/*
 * Holds a GetResultByGlobalIdQuery as a function of SqlPreparedStatement. Invoke passes the
 * statement to that query's executeLambda0 and returns Unit.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.functions.Function1

class `ResultsQueriesGetResultByGlobalIdQueryExternalSyntheticLambda0`(
    private val query: ResultsQueries.GetResultByGlobalIdQuery
): Function1<SqlPreparedStatement, Unit> {
    override operator fun invoke(statement: SqlPreparedStatement) = query.executeLambda0(statement)
}

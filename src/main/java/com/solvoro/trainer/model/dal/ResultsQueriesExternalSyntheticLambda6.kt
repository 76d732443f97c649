/*
 * Pairs the stored mapper with each SqlCursor it receives, passes both to maxRepsLambda0, and
 * returns that call's result.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

class `ResultsQueriesExternalSyntheticLambda6`(
    private val mapper: (Long?) -> Any?
): Function1<SqlCursor, Any?> {
    override operator fun invoke(cursor: SqlCursor) = maxRepsLambda0(mapper, cursor)
}

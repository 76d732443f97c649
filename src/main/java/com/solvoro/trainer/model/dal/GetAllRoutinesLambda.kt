/*
 * Adapts a seventeen-argument row mapper into a Function1 over SqlCursor. On invoke, it hands the
 * mapper and the cursor to TrainingElementsQueries.getAllRoutinesLambda0 and returns that call's
 * T.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

/**
 * T is out-variant, so a mapper producing a subtype can stand where a supertype result is
 * expected.
 */
internal class GetAllRoutinesLambda<out T : Any>(
  val mapper: (
    id: Long,
    userId: Long?,
    name: String,
    ownerId: Long,
    globalId: String,
    parentId: Long?,
    description: String?,
    imageUrl: String?,
    category: String?,
    level: String?,
    equipment: String?,
    instructions: String,
    tags: String?,
    createdAt: Long,
    updatedAt: Long,
    notes: String?,
    version: Long,
  ) -> T,
) : Function1<SqlCursor, T> {
  override fun invoke(p1: SqlCursor) = TrainingElementsQueries.getAllRoutinesLambda0(mapper, p1)
}

/*
 * Adapts a fourteen-argument exercise row mapper into a Function1 over SqlCursor. On invoke, it
 * forwards the mapper and cursor to TrainingElementsQueries.getExerciseByGlobalIdLambda0.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

/**
 * The mapper's parameter shape matches GetExerciseByGlobalIdMapper, so that object fits here with
 * T as Exercises.
 */
internal class GetExerciseByGlobalIdLambda<out T : Any>(
  val mapper: (
    id: Long,
    userId: Long?,
    name: String,
    ownerId: Long,
    globalId: String,
    parentId: Long?,
    category: String,
    `description`: String?,
    imageUrl: String?,
    instructions: String,
    equipment: String,
    tags: String?,
    createdAt: Long,
    updatedAt: Long,
  ) -> T,
) : Function1<SqlCursor, T> {
  override fun invoke(p1: SqlCursor) = TrainingElementsQueries.getExerciseByGlobalIdLambda0(mapper, p1)
}

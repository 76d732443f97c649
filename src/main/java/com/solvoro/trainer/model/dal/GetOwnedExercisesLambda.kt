/*
 * Adapts a fourteen-argument exercise row mapper into a Function1 over SqlCursor. Invoke forwards
 * the mapper and cursor to TrainingElementsQueries.getOwnedExercisesLambda0 and returns its T.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

/**
 * The mapper's shape matches GetAllExercisesMapper, so that object fits here with T as Exercises.
 */
internal class GetOwnedExercisesLambda<out T : Any>(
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
  override fun invoke(p1: SqlCursor) = TrainingElementsQueries.getOwnedExercisesLambda0(mapper, p1)
}

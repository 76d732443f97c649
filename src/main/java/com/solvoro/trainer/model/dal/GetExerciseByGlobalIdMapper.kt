/*
 * Builds an Exercises object from fourteen column values in the order received. It matches
 * GetAllExercisesMapper in parameter types, order and result.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function14

internal object GetExerciseByGlobalIdMapper : Function14<Long, Long?, String, Long, String, Long?, String, String?, String?, String, String, String?, Long, Long, Exercises> {
  /**
   * Only userId, parentId, description, imageUrl and tags accept null. Instructions and equipment
   * are adjacent non-null strings, so swapping them compiles unnoticed.
   */
  override fun invoke(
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
  ) = Exercises(
      id,
      userId,
      name,
      ownerId,
      globalId,
      parentId,
      category,
      `description`,
      imageUrl,
      instructions,
      equipment,
      tags,
      createdAt,
      updatedAt
    )
}

/*
 * Builds a Workout_plans object from sixteen column values in the order received. Of these, id,
 * name, ownerId, globalId, summary, createdAt, updatedAt and version are non-null.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function16

internal object GetAllPlansMapper : Function16<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, Long, Long, String?, Long, Workout_plans> {
  /**
   * Five nullable strings run in sequence from category to description, so a reordering among them
   * compiles silently. Keep this list aligned with the Workout_plans constructor.
   */
  override fun invoke(
    id: Long,
    userId: Long?,
    name: String,
    ownerId: Long,
    globalId: String,
    parentId: Long?,
    category: String?,
    level: String?,
    duration: String?,
    imageUrl: String?,
    `description`: String?,
    summary: String,
    createdAt: Long,
    updatedAt: Long,
    tags: String?,
    version: Long,
  ) = Workout_plans(
      id,
      userId,
      name,
      ownerId,
      globalId,
      parentId,
      category,
      level,
      duration,
      imageUrl,
      `description`,
      summary,
      createdAt,
      updatedAt,
      tags,
      version
    )
}

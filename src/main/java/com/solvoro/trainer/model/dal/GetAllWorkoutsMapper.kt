/*
 * Builds a Workouts object from seventeen column values in the order received. It takes the same
 * parameter types and order as GetAllRoutinesMapper and differs only in the class produced.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function17

internal object GetAllWorkoutsMapper : Function17<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, String?, Long, Long, String?, Long, Workouts> {
  /**
   * Keep the order aligned with the Workouts constructor. The five nullable strings from
   * description to equipment share one type, so a misordering among them still compiles.
   */
  override fun invoke(
    id: Long,
    userId: Long?,
    name: String,
    ownerId: Long,
    globalId: String,
    parentId: Long?,
    `description`: String?,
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
  ) = Workouts(
      id,
      userId,
      name,
      ownerId,
      globalId,
      parentId,
      `description`,
      imageUrl,
      category,
      level,
      equipment,
      instructions,
      tags,
      createdAt,
      updatedAt,
      notes,
      version
    )
}

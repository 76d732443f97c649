/*
 * Builds a Routines object from seventeen column values in the order received. Its parameter list
 * has the same shape as GetAllRoutinesLambda's mapper, so this object fits there with T as
 * Routines.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function17

internal object GetAllRoutinesMapper : Function17<Long, Long?, String, Long, String, Long?, String?, String?, String?, String?, String?, String, String?, Long, Long, String?, Long, Routines> {
  /**
   * The nullable fields are userId, parentId, description, imageUrl, category, level, equipment,
   * tags and notes. Adjacent nullable strings can be swapped without a compile error.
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
  ) = Routines(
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

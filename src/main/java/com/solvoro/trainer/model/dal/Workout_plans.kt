/*
 * Holds one workout plan record as an immutable value; id, tag, owner_id, name, content,
 * visibility, access_level and last_modified are required, while the other fields accept null.
 */
package com.solvoro.trainer.model.dal

public data class Workout_plans(
  public val id: Long,
  public val global_id: Long?,
  public val tag: String,
  public val owner_id: Long,
  public val name: String,
  public val level: Long?,
  public val categories: String?,
  public val muscles: String?,
  public val equipment: String?,
  public val media: String?,
  public val description: String?,
  public val content: String,
  public val visibility: Long,
  public val access_level: Long,
  public val origin: String?,
  public val last_modified: Long,
)

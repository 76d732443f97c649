/*
 * Holds one recorded workout session as an immutable value, which may have no linked workout_id
 * and no coordinates.
 */
package com.solvoro.trainer.model.dal

/**
 * Raw and shared coordinates are separate nullable pairs, while shared_location_precision can
 * never be null.
 */
public data class Workout_sessions(
  public val id: Long,
  public val global_id: Long?,
  public val user_id: Long,
  public val datetime: Long,
  public val workout_id: Long?,
  public val duration: Long,
  public val latitude: Double?,
  public val longitude: Double?,
  public val shared_latitude: Double?,
  public val shared_longitude: Double?,
  public val shared_location_precision: Long,
  public val feelings: Long?,
  public val notes: String?,
  public val media: String?,
  public val visibility: Long,
  public val last_modified: Long,
)

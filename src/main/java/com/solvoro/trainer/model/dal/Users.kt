/*
 * Holds one user row as immutable values, with an adapter that maps the height column between its
 * stored Long and a Kotlin Double.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.ColumnAdapter

data class Users(
  val id: Long,
  val email: String,
  val username: String,
  val full_name: String,
  val bio: String,
  val gender: String,
  val date_of_birth: String?,
  val height: Double?,
  val measurement_system: String,
  val profile_picture: String?,
  val is_verified: Long?,
  val last_modified: Long?,
) {
  /**
   * The height adapter decodes the stored Long into a Double and encodes a Double back into a
   * Long.
   */
  public class Adapter(
    public val heightAdapter: ColumnAdapter<Double, Long>,
  )
}

/*
 * Runs SQL against the body_measurements table through a SqlDriver, with four read queries that
 * select all eight columns by user, type or date range and six writes that insert, update, delete
 * or reassign rows. Each read comes in two forms: one takes a mapper that receives the columns in
 * SELECT order, and the other passes them to the Body_measurements constructor. Reads return Query
 * objects whose private inner classes bind their parameters each time execute runs and register
 * listeners on the body_measurements table. Each write runs its statement and then calls
 * notifyQueries with that table name, so listeners on these queries are told to re-run.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class MeasurementsQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Builds the cursor-to-row adapter. Column indexes 0 to 7 follow the SELECT order id, global_id,
   * user_id, type_id, datetime, value, notes, last_modified. Only global_id and notes are read as
   * nullable, and every other column is forced non-null with !!, so a NULL in one of them throws
   * NullPointerException when the row is mapped.
   */
  public fun <T : Any> getAllMeasurements(user_id: Long, mapper: (
    id: Long,
    global_id: Long?,
    user_id: Long,
    type_id: Long,
    datetime: Long,
    `value`: Long,
    notes: String?,
    last_modified: Long,
  ) -> T): Query<T> = GetAllMeasurementsQuery(user_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getLong(7)!!
    )
  }

  /**
   * Passes the Body_measurements constructor as the mapper, so its parameters must keep the same
   * order and types as the mapper signature above.
   */
  public fun getAllMeasurements(user_id: Long): Query<Body_measurements> = getAllMeasurements(user_id, ::Body_measurements)

  /**
   * Uses the same column mapping as getAllMeasurements but keeps only one type_id. The SQL has no
   * ORDER BY, so rows come back in whatever order the database returns them.
   */
  public fun <T : Any> getMeasurementsByTypeId(
    user_id: Long,
    type_id: Long,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      type_id: Long,
      datetime: Long,
      `value`: Long,
      notes: String?,
      last_modified: Long,
    ) -> T
  ): Query<T> = GetMeasurementsByTypeIdQuery(user_id, type_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getLong(7)!!
    )
  }

  public fun getMeasurementsByTypeId(user_id: Long, type_id: Long): Query<Body_measurements> =
      getMeasurementsByTypeId(user_id, type_id, ::Body_measurements)

  /**
   * Differs from getMeasurementsByTypeId only in that its SQL sorts by datetime DESC, so the
   * newest measurement comes first.
   */
  public fun <T : Any> getMeasurementsByTypeDesc(
    user_id: Long,
    type_id: Long,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      type_id: Long,
      datetime: Long,
      `value`: Long,
      notes: String?,
      last_modified: Long,
    ) -> T
  ): Query<T> = GetMeasurementsByTypeDescQuery(user_id, type_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getLong(7)!!
    )
  }

  public fun getMeasurementsByTypeDesc(user_id: Long, type_id: Long): Query<Body_measurements> =
      getMeasurementsByTypeDesc(user_id, type_id, ::Body_measurements)

  /**
   * datetime and datetime_ are inclusive lower and upper bounds. With 100 and 200, rows at exactly
   * 100 and 200 both match, and if datetime is greater than datetime_, no row matches.
   */
  public fun <T : Any> getMeasurementsByDateRange(
    user_id: Long,
    datetime: Long,
    datetime_: Long,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      type_id: Long,
      datetime: Long,
      `value`: Long,
      notes: String?,
      last_modified: Long,
    ) -> T
  ): Query<T> = GetMeasurementsByDateRangeQuery(user_id, datetime, datetime_) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6),
      cursor.getLong(7)!!
    )
  }

  public fun getMeasurementsByDateRange(
    user_id: Long,
    datetime: Long,
    datetime_: Long,
  ): Query<Body_measurements> = getMeasurementsByDateRange(user_id, datetime, datetime_, ::Body_measurements)

  /**
   * Inserts one row and leaves id for the database to assign. value_ is bound to the value column,
   * and global_id and notes may be null.
   */
  public fun addMeasurement(
    global_id: Long?,
    user_id: Long,
    type_id: Long,
    datetime: Long,
    value_: Long,
    notes: String?,
    last_modified: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-874030158, """
        |INSERT INTO body_measurements(global_id, user_id, type_id, datetime, value, notes, last_modified)
        |VALUES(?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
          bindLong(0, global_id)
          bindLong(1, user_id)
          bindLong(2, type_id)
          bindLong(3, datetime)
          bindLong(4, value_)
          bindString(5, notes)
          bindLong(6, last_modified)
        }
    // This notice makes every listening Query on body_measurements re-run. Without it, open
    // queries would keep showing rows from before the insert.
    notifyQueries(-874030158) { emit ->
      emit("body_measurements")
    }
    return result
  }

  /**
   * Matches on both id and user_id, so an id that belongs to another user deletes nothing.
   */
  public fun deleteMeasurement(id: Long, user_id: Long): QueryResult<Long> {
    val result = driver.execute(-1674759590, """
        |DELETE FROM body_measurements
        |WHERE id = ? AND user_id = ?
        """.trimMargin(), 2) {
          bindLong(0, id)
          bindLong(1, user_id)
        }
    notifyQueries(-1674759590) { emit ->
      emit("body_measurements")
    }
    return result
  }

  /**
   * Parameter order mirrors the SET list, with id last for the WHERE clause. The row is found by
   * id alone, and every column except id and global_id is overwritten, including user_id.
   */
  public fun updateMeasurement(
    user_id: Long,
    type_id: Long,
    datetime: Long,
    value_: Long,
    notes: String?,
    last_modified: Long,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(1382482044, """
        |UPDATE body_measurements SET
        |user_id = ?, type_id = ?, datetime = ?, value = ?, notes = ?, last_modified = ?
        |WHERE id = ?
        """.trimMargin(), 7) {
          bindLong(0, user_id)
          bindLong(1, type_id)
          bindLong(2, datetime)
          bindLong(3, value_)
          bindString(4, notes)
          bindLong(5, last_modified)
          bindLong(6, id)
        }
    notifyQueries(1382482044) { emit ->
      emit("body_measurements")
    }
    return result
  }

  /**
   * The first argument is the new owner and user_id_ is the current one, so changeUser(5, 3) moves
   * every row of user 3 to user 5. global_id is left unchanged.
   */
  public fun changeUser(user_id: Long, user_id_: Long): QueryResult<Long> {
    val result = driver.execute(-14700942, """
        |UPDATE body_measurements SET
        |user_id = ?
        |WHERE user_id = ?
        """.trimMargin(), 2) {
          bindLong(0, user_id)
          bindLong(1, user_id_)
        }
    notifyQueries(-14700942) { emit ->
      emit("body_measurements")
    }
    return result
  }

  /**
   * Deletes every row of the given user and touches no other user's rows.
   */
  public fun clearUserData(user_id: Long): QueryResult<Long> {
    val result = driver.execute(251976011, """
        |DELETE FROM body_measurements
        |WHERE user_id = ?
        """.trimMargin(), 1) {
          bindLong(0, user_id)
        }
    notifyQueries(251976011) { emit ->
      emit("body_measurements")
    }
    return result
  }

  /**
   * Keeps the given user's rows instead of deleting them, setting global_id to NULL and user_id to
   * -1 on each one.
   */
  public fun unlinkUserMeasurements(user_id: Long): QueryResult<Long> {
    val result = driver.execute(1982665772, """
        |UPDATE body_measurements SET
        |global_id = NULL, user_id = -1
        |WHERE user_id = ?
        """.trimMargin(), 1) {
          bindLong(0, user_id)
        }
    notifyQueries(1982665772) { emit ->
      emit("body_measurements")
    }
    return result
  }

  /**
   * Holds the bound user_id for its whole life, and each execute re-runs the SELECT with that
   * value. Listeners are keyed by the table name body_measurements, which is the same key every
   * write in this class notifies.
   */
  private inner class GetAllMeasurementsQuery<out T : Any>(
    public val user_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("body_measurements", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("body_measurements", listener = listener)
    }

    /**
     * The mapper received here is the cursor-walking function that Query supplies when results are
     * requested. It is not the row mapper given to the constructor, which Query applies to each
     * row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(394894873, """
    |SELECT body_measurements.id, body_measurements.global_id, body_measurements.user_id, body_measurements.type_id, body_measurements.datetime, body_measurements.value, body_measurements.notes, body_measurements.last_modified FROM body_measurements
    |WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, user_id)
    }

    override fun toString(): String = "Measurements.sq:getAllMeasurements"
  }

  /**
   * The two bounds are bound at positions 1 and 2, after user_id, to match the order of the
   * placeholders in the WHERE clause.
   */
  private inner class GetMeasurementsByDateRangeQuery<out T : Any>(
    public val user_id: Long,
    public val datetime: Long,
    public val datetime_: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("body_measurements", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("body_measurements", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1719043198, """
    |SELECT body_measurements.id, body_measurements.global_id, body_measurements.user_id, body_measurements.type_id, body_measurements.datetime, body_measurements.value, body_measurements.notes, body_measurements.last_modified FROM body_measurements
    |WHERE user_id = ? AND datetime >= ? AND datetime <= ?
    """.trimMargin(), mapper, 3) {
      bindLong(0, user_id)
      bindLong(1, datetime)
      bindLong(2, datetime_)
    }

    override fun toString(): String = "Measurements.sq:getMeasurementsByDateRange"
  }

  /**
   * Uses the same listener wiring as GetAllMeasurementsQuery. Only its SQL and the extra type_id
   * parameter differ.
   */
  private inner class GetMeasurementsByTypeDescQuery<out T : Any>(
    public val user_id: Long,
    public val type_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("body_measurements", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("body_measurements", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1832199880, """
    |SELECT body_measurements.id, body_measurements.global_id, body_measurements.user_id, body_measurements.type_id, body_measurements.datetime, body_measurements.value, body_measurements.notes, body_measurements.last_modified FROM body_measurements
    |WHERE user_id = ? AND type_id = ? ORDER BY datetime DESC
    """.trimMargin(), mapper, 2) {
      bindLong(0, user_id)
      bindLong(1, type_id)
    }

    override fun toString(): String = "Measurements.sq:getMeasurementsByTypeDesc"
  }

  /**
   * Uses the same user and type filter as GetMeasurementsByTypeDescQuery but has no ORDER BY
   * clause.
   */
  private inner class GetMeasurementsByTypeIdQuery<out T : Any>(
    public val user_id: Long,
    public val type_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("body_measurements", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("body_measurements", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1521457790, """
    |SELECT body_measurements.id, body_measurements.global_id, body_measurements.user_id, body_measurements.type_id, body_measurements.datetime, body_measurements.value, body_measurements.notes, body_measurements.last_modified FROM body_measurements
    |WHERE user_id = ? AND type_id = ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, user_id)
      bindLong(1, type_id)
    }

    override fun toString(): String = "Measurements.sq:getMeasurementsByTypeId"
  }
}

/*
 * Gives typed access to a schedule table through a SqlDriver: four read methods return Query
 * objects that run their SQL only when executed, and seven write methods run their statements at
 * once. Each read method wraps a private inner Query subclass that keeps its bound parameters and
 * registers listeners under the table key "schedule". Each cursor row goes either to a caller's
 * mapper or to the Schedule constructor. Each write method executes its statement and then calls
 * notifyQueries with "schedule", so listening queries on that table are told to re-run. Reads and
 * writes share the one driver passed to TransacterImpl.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Inherits notifyQueries and transaction support from TransacterImpl. Every query and statement
 * below goes through the one driver given here.
 */
public class ScheduleQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Holds one user id and two datetime bounds, and both bounds are inclusive. Rows come back
   * newest first because of ORDER BY datetime DESC.
   */
  private inner class GetScheduleQuery<out T : Any>(
    public val user_id: Long,
    public val datetime: Long,
    public val datetime_: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners are keyed by the table name rather than by this query, so any write method that
     * emits "schedule" reaches them.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("schedule", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("schedule", listener = listener)
    }

    /**
     * The fixed identifier lets the driver reuse a prepared statement for this SQL text. Bind
     * indices start at zero and follow the order of the question marks.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
      identifier = 1487572150,
      sql =
          """
          |SELECT schedule.id, schedule.global_id, schedule.user_id, schedule.datetime, schedule.assigner_id, schedule.workout_id, schedule.plan_id, schedule.index_in_plan, schedule.latitude, schedule.longitude, schedule.note, schedule.completed, schedule.last_modified FROM schedule
          |WHERE user_id = ? AND datetime >= ? AND datetime <= ?
          |ORDER BY datetime DESC
          """.trimMargin(),
      mapper = mapper,
      parameters = 3,
    ) {
      // The lower bound is datetime and the upper bound is datetime_. For example, 100 and 200
      // return rows with 100 <= datetime <= 200, while 300 and 200 return no rows.
      bindLong(0, user_id)
      bindLong(1, datetime)
      bindLong(2, datetime_)
    }

    override fun toString(): String = "Schedule.sq:getSchedule"
  }

  /**
   * Matches on both id and user_id, so an id that belongs to another user returns no row.
   */
  private inner class GetScheduleByIdQuery<out T : Any>(
    public val id: Long,
    public val user_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("schedule", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("schedule", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
      identifier = -1297542744,
      sql =
          """
          |SELECT schedule.id, schedule.global_id, schedule.user_id, schedule.datetime, schedule.assigner_id, schedule.workout_id, schedule.plan_id, schedule.index_in_plan, schedule.latitude, schedule.longitude, schedule.note, schedule.completed, schedule.last_modified FROM schedule
          |WHERE id = ? AND user_id = ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 2,
    ) {
      bindLong(0, id)
      bindLong(1, user_id)
    }

    override fun toString(): String = "Schedule.sq:getScheduleById"
  }

  /**
   * The SQL has no ORDER BY, so row order is whatever the database returns.
   */
  private inner class AllScheduleQuery<out T : Any>(
    public val user_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("schedule", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("schedule", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
      identifier = -416482303,
      sql =
          """
          |SELECT schedule.id, schedule.global_id, schedule.user_id, schedule.datetime, schedule.assigner_id, schedule.workout_id, schedule.plan_id, schedule.index_in_plan, schedule.latitude, schedule.longitude, schedule.note, schedule.completed, schedule.last_modified FROM schedule
          |WHERE user_id = ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 1,
    ) {
      bindLong(0, user_id)
    }

    override fun toString(): String = "Schedule.sq:allSchedule"
  }

  /**
   * plan_id may be null, and the SQL text is built to suit: it uses IS for null and = otherwise.
   * In SQL, plan_id = NULL is never true, so = with a null would match no rows.
   */
  private inner class GetPlanScheduleQuery<out T : Any>(
    public val user_id: Long,
    public val plan_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("schedule", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("schedule", listener = listener)
    }

    /**
     * The SQL text differs with plan_id, so no single statement identifier is passed.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
      identifier = null,
      sql =
          """
          |SELECT schedule.id, schedule.global_id, schedule.user_id, schedule.datetime, schedule.assigner_id, schedule.workout_id, schedule.plan_id, schedule.index_in_plan, schedule.latitude, schedule.longitude, schedule.note, schedule.completed, schedule.last_modified FROM schedule
          |WHERE user_id = ? AND plan_id ${ if (plan_id == null) "IS" else "=" } ?
          """.trimMargin(),
      mapper = mapper,
      parameters = 2,
    ) {
      bindLong(0, user_id)
      // A null plan_id is bound as SQL NULL, so the query becomes plan_id IS NULL and matches rows
      // with no plan.
      bindLong(1, plan_id)
    }

    override fun toString(): String = "Schedule.sq:getPlanSchedule"
  }

  /**
   * Cursor positions 0 to 12 follow the column order of the SELECT. The !! reads are on columns
   * the mapper types as non-null, so a NULL stored there throws NullPointerException while
   * mapping.
   */
  public fun <T : Any> getSchedule(
    user_id: Long,
    datetime: Long,
    datetime_: Long,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      datetime: Long,
      assigner_id: Long?,
      workout_id: Long,
      plan_id: Long?,
      index_in_plan: Long?,
      latitude: Double?,
      longitude: Double?,
      note: String?,
      completed: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> = GetScheduleQuery(user_id, datetime, datetime_) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getDouble(8),
      cursor.getDouble(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getLong(12)!!
    )
  }

  /**
   * Same query with the Schedule constructor as the mapper, so each row becomes a Schedule.
   */
  public fun getSchedule(
    user_id: Long,
    datetime: Long,
    datetime_: Long,
  ): Query<Schedule> = getSchedule(user_id, datetime, datetime_, ::Schedule)

  public fun <T : Any> getScheduleById(
    id: Long,
    user_id: Long,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      datetime: Long,
      assigner_id: Long?,
      workout_id: Long,
      plan_id: Long?,
      index_in_plan: Long?,
      latitude: Double?,
      longitude: Double?,
      note: String?,
      completed: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> = GetScheduleByIdQuery(id, user_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getDouble(8),
      cursor.getDouble(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getLong(12)!!
    )
  }

  /**
   * Schedule-typed form of getScheduleById. The result has at most the rows that match both id and
   * user_id.
   */
  public fun getScheduleById(id: Long, user_id: Long): Query<Schedule> = getScheduleById(id, user_id, ::Schedule)

  public fun <T : Any> allSchedule(user_id: Long, mapper: (
    id: Long,
    global_id: Long?,
    user_id: Long,
    datetime: Long,
    assigner_id: Long?,
    workout_id: Long,
    plan_id: Long?,
    index_in_plan: Long?,
    latitude: Double?,
    longitude: Double?,
    note: String?,
    completed: Long,
    last_modified: Long,
  ) -> T): Query<T> = AllScheduleQuery(user_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getDouble(8),
      cursor.getDouble(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getLong(12)!!
    )
  }

  /**
   * Schedule-typed form of allSchedule for one user.
   */
  public fun allSchedule(user_id: Long): Query<Schedule> = allSchedule(user_id, ::Schedule)

  public fun <T : Any> getPlanSchedule(
    user_id: Long,
    plan_id: Long?,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      datetime: Long,
      assigner_id: Long?,
      workout_id: Long,
      plan_id: Long?,
      index_in_plan: Long?,
      latitude: Double?,
      longitude: Double?,
      note: String?,
      completed: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> = GetPlanScheduleQuery(user_id, plan_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getDouble(8),
      cursor.getDouble(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getLong(12)!!
    )
  }

  /**
   * Schedule-typed form of getPlanSchedule; a null plan_id selects the user's rows that have no
   * plan.
   */
  public fun getPlanSchedule(user_id: Long, plan_id: Long?): Query<Schedule> = getPlanSchedule(
      user_id,
      plan_id,
      ::Schedule
  )

  /**
   * The id column is left out of the insert, so its value comes from the table definition and not
   * from the caller. The method returns the driver's result for the execute call.
   */
  public fun addSchedule(
    global_id: Long?,
    user_id: Long,
    datetime: Long,
    assigner_id: Long?,
    workout_id: Long,
    plan_id: Long?,
    index_in_plan: Long?,
    latitude: Double?,
    longitude: Double?,
    note: String?,
    completed: Long,
    last_modified: Long,
  ): QueryResult<Long> {
    // Twelve parameters, bound in the same order as the column list. Nullable arguments are bound
    // as SQL NULL.
    val result = driver.execute(-1564607743, """
        |INSERT INTO schedule (global_id, user_id, datetime, assigner_id, workout_id, plan_id, index_in_plan, latitude, longitude, note, completed, last_modified)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 12) {
      bindLong(0, global_id)
      bindLong(1, user_id)
      bindLong(2, datetime)
      bindLong(3, assigner_id)
      bindLong(4, workout_id)
      bindLong(5, plan_id)
      bindLong(6, index_in_plan)
      bindDouble(7, latitude)
      bindDouble(8, longitude)
      bindString(9, note)
      bindLong(10, completed)
      bindLong(11, last_modified)
    }
    // Runs after the insert so that listening queries re-run and see the new row.
    notifyQueries(-1564607743) { emit ->
      emit("schedule")
    }
    return result
  }

  /**
   * Deletes only when both id and user_id match, so a mismatch leaves the table unchanged.
   */
  public fun deleteSchedule(id: Long, user_id: Long): QueryResult<Long> {
    val result = driver.execute(-1497221095, """
        |DELETE FROM schedule
        |WHERE id = ? AND user_id = ?
        """.trimMargin(), 2) {
      bindLong(0, id)
      bindLong(1, user_id)
    }
    notifyQueries(-1497221095) { emit ->
      emit("schedule")
    }
    return result
  }

  /**
   * Overwrites every column except id, user_id included, so callers must pass the full row; a null
   * argument sets that column to NULL. id comes last because it binds to the WHERE clause at index
   * 12.
   */
  public fun updateSchedule(
    global_id: Long?,
    user_id: Long,
    datetime: Long,
    assigner_id: Long?,
    workout_id: Long,
    plan_id: Long?,
    index_in_plan: Long?,
    latitude: Double?,
    longitude: Double?,
    note: String?,
    completed: Long,
    last_modified: Long,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(1425927479, """
        |UPDATE schedule
        |SET global_id = ?, user_id = ?, datetime = ?, assigner_id = ?, workout_id = ?, plan_id = ?, index_in_plan = ?, latitude = ?, longitude = ?, note = ?, completed = ?, last_modified = ?
        |WHERE id = ?
        """.trimMargin(), 13) {
      bindLong(0, global_id)
      bindLong(1, user_id)
      bindLong(2, datetime)
      bindLong(3, assigner_id)
      bindLong(4, workout_id)
      bindLong(5, plan_id)
      bindLong(6, index_in_plan)
      bindDouble(7, latitude)
      bindDouble(8, longitude)
      bindString(9, note)
      bindLong(10, completed)
      bindLong(11, last_modified)
      bindLong(12, id)
    }
    notifyQueries(1425927479) { emit ->
      emit("schedule")
    }
    return result
  }

  /**
   * Uses the same IS or = switch as getPlanSchedule, so a null plan_id deletes the user's rows
   * that have no plan. The execute identifier is null because the SQL text varies, but the
   * notification uses a fixed identifier.
   */
  public fun clearPlanSchedule(user_id: Long, plan_id: Long?): QueryResult<Long> {
    val result = driver.execute(null, """
        |DELETE FROM schedule
        |WHERE user_id = ? AND plan_id ${ if (plan_id == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
      bindLong(0, user_id)
      bindLong(1, plan_id)
    }
    // Emits "schedule" even if no rows were deleted, so listeners re-run regardless.
    notifyQueries(-992796234) { emit ->
      emit("schedule")
    }
    return result
  }

  /**
   * The first argument is the new owner and the second is the current one. For example,
   * changeScheduleUser(5, 2) moves every row of user 2 to user 5.
   */
  public fun changeScheduleUser(user_id: Long, user_id_: Long): QueryResult<Long> {
    val result = driver.execute(-1190555127, """
        |UPDATE schedule SET
        |user_id = ?
        |WHERE user_id = ?
        """.trimMargin(), 2) {
      bindLong(0, user_id)
      bindLong(1, user_id_)
    }
    notifyQueries(-1190555127) { emit ->
      emit("schedule")
    }
    return result
  }

  /**
   * Removes every schedule row of the given user in one statement.
   */
  public fun clearUserSchedule(user_id: Long): QueryResult<Long> {
    val result = driver.execute(532922456, """
        |DELETE FROM schedule
        |WHERE user_id = ?
        """.trimMargin(), 1) {
      bindLong(0, user_id)
    }
    notifyQueries(532922456) { emit ->
      emit("schedule")
    }
    return result
  }

  /**
   * Keeps the user's rows but clears their global_id and reassigns them to user id -1. Afterwards,
   * queries by the old user id no longer find them.
   */
  public fun unlinkUserSchedule(user_id: Long): QueryResult<Long> {
    val result = driver.execute(-2034244500, """
        |UPDATE schedule SET
        |global_id = NULL, user_id = -1
        |WHERE user_id = ?
        """.trimMargin(), 1) {
      bindLong(0, user_id)
    }
    // The notification follows the update so that cached results for the old user id are
    // refreshed.
    notifyQueries(-2034244500) { emit ->
      emit("schedule")
    }
    return result
  }
}

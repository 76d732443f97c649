/*
 * Wraps the SQL statements on the workout_sessions table behind typed Kotlin calls over an
 * SqlDriver. Each read has three parts: a public method that takes a row mapper, an overload that
 * maps rows into Workout_sessions (or LastSessionId), and a private inner Query subclass that
 * holds the bound arguments, runs the SELECT and registers listeners on "workout_sessions". Writes
 * call driver.execute directly and then notifyQueries with that same table name, which is how live
 * Query objects built here learn to re-run. Cursor indexes in each mapper follow the SELECT column
 * order, and bind indexes follow placeholder order, so both must change together with the SQL.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Inherits transaction handling and notifyQueries from TransacterImpl. Every statement and
 * listener registration in this class goes through the driver passed in here.
 */
public class SessionsQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * MAX(id) always yields exactly one row, and its value is NULL when the user has no sessions.
   * That is why the mapper receives a nullable Long read straight from column 0 without an
   * assertion.
   */
  public fun <T : Any> lastSessionId(user_id: Long, mapper: (MAX: Long?) -> T): Query<T> =
      LastSessionIdQuery(user_id) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps the single MAX value in LastSessionId. For a user whose sessions have ids 3, 7 and 12
   * the result holds 12; for a user with none it holds null.
   */
  public fun lastSessionId(user_id: Long): Query<LastSessionId> = lastSessionId(user_id) {
      MAX ->
    LastSessionId(
      MAX
    )
  }

  /**
   * Finds one session by local id, and only if it also belongs to user_id, so a matching id under
   * another user yields no row. The sixteen cursor reads follow the SELECT column order. Columns
   * read with !! are treated as NOT NULL, so a NULL in any of them throws NullPointerException
   * during mapping; the other columns pass null through to the mapper.
   */
  public fun <T : Any> getSessionById(
    id: Long,
    user_id: Long,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      datetime: Long,
      workout_id: Long?,
      duration: Long,
      latitude: Double?,
      longitude: Double?,
      shared_latitude: Double?,
      shared_longitude: Double?,
      shared_location_precision: Long,
      feelings: Long?,
      notes: String?,
      media: String?,
      visibility: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> = GetSessionByIdQuery(id, user_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getDouble(6),
      cursor.getDouble(7),
      cursor.getDouble(8),
      cursor.getDouble(9),
      cursor.getLong(10)!!,
      cursor.getLong(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getLong(14)!!,
      cursor.getLong(15)!!
    )
  }

  /**
   * The lambda names id_ and user_id_ only avoid shadowing the method's own arguments. Values go
   * unchanged into Workout_sessions in column order.
   */
  public fun getSessionById(id: Long, user_id: Long): Query<Workout_sessions> = getSessionById(id,
      user_id) { id_, global_id, user_id_, datetime, workout_id, duration, latitude, longitude,
      shared_latitude, shared_longitude, shared_location_precision, feelings, notes, media,
      visibility, last_modified ->
    Workout_sessions(
      id_,
      global_id,
      user_id_,
      datetime,
      workout_id,
      duration,
      latitude,
      longitude,
      shared_latitude,
      shared_longitude,
      shared_location_precision,
      feelings,
      notes,
      media,
      visibility,
      last_modified
    )
  }

  /**
   * Selects by global_id with no user filter, so it can return rows belonging to any user. Passing
   * null makes the SQL use IS NULL, which matches every row lacking a global_id rather than no
   * rows.
   */
  public fun <T : Any> getSessionByGlobalId(global_id: Long?,
      mapper: (
    id: Long,
    global_id: Long?,
    user_id: Long,
    datetime: Long,
    workout_id: Long?,
    duration: Long,
    latitude: Double?,
    longitude: Double?,
    shared_latitude: Double?,
    shared_longitude: Double?,
    shared_location_precision: Long,
    feelings: Long?,
    notes: String?,
    media: String?,
    visibility: Long,
    last_modified: Long,
  ) -> T): Query<T> =
      GetSessionByGlobalIdQuery(global_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getDouble(6),
      cursor.getDouble(7),
      cursor.getDouble(8),
      cursor.getDouble(9),
      cursor.getLong(10)!!,
      cursor.getLong(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getLong(14)!!,
      cursor.getLong(15)!!
    )
  }

  /**
   * Copies each row field-for-field into Workout_sessions. global_id_ is renamed only to avoid
   * shadowing the parameter.
   */
  public fun getSessionByGlobalId(global_id: Long?): Query<Workout_sessions> =
      getSessionByGlobalId(global_id) { id, global_id_, user_id, datetime, workout_id, duration,
      latitude, longitude, shared_latitude, shared_longitude, shared_location_precision, feelings,
      notes, media, visibility, last_modified ->
    Workout_sessions(
      id,
      global_id_,
      user_id,
      datetime,
      workout_id,
      duration,
      latitude,
      longitude,
      shared_latitude,
      shared_longitude,
      shared_location_precision,
      feelings,
      notes,
      media,
      visibility,
      last_modified
    )
  }

  /**
   * Returns one user's sessions whose datetime lies in the closed range datetime..datetime_. With
   * bounds 100 and 200, rows at 100 and at 200 are both included. If datetime is greater than
   * datetime_, the range is empty and nothing comes back. The SQL specifies no row order.
   */
  public fun <T : Any> getSessions(
    user_id: Long,
    datetime: Long,
    datetime_: Long,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      datetime: Long,
      workout_id: Long?,
      duration: Long,
      latitude: Double?,
      longitude: Double?,
      shared_latitude: Double?,
      shared_longitude: Double?,
      shared_location_precision: Long,
      feelings: Long?,
      notes: String?,
      media: String?,
      visibility: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> = GetSessionsQuery(user_id, datetime, datetime_) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getDouble(6),
      cursor.getDouble(7),
      cursor.getDouble(8),
      cursor.getDouble(9),
      cursor.getLong(10)!!,
      cursor.getLong(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getLong(14)!!,
      cursor.getLong(15)!!
    )
  }

  /**
   * datetime_an is only the lambda's name for the row's datetime, so it does not clash with the
   * datetime and datetime_ bound arguments.
   */
  public fun getSessions(
    user_id: Long,
    datetime: Long,
    datetime_: Long,
  ): Query<Workout_sessions> = getSessions(user_id, datetime, datetime_) { id, global_id, user_id_,
      datetime_an, workout_id, duration, latitude, longitude, shared_latitude, shared_longitude,
      shared_location_precision, feelings, notes, media, visibility, last_modified ->
    Workout_sessions(
      id,
      global_id,
      user_id_,
      datetime_an,
      workout_id,
      duration,
      latitude,
      longitude,
      shared_latitude,
      shared_longitude,
      shared_location_precision,
      feelings,
      notes,
      media,
      visibility,
      last_modified
    )
  }

  /**
   * Returns every session of one user, in no SQL-specified order. A user with no rows yields an
   * empty result.
   */
  public fun <T : Any> getAllSessions(user_id: Long,
      mapper: (
    id: Long,
    global_id: Long?,
    user_id: Long,
    datetime: Long,
    workout_id: Long?,
    duration: Long,
    latitude: Double?,
    longitude: Double?,
    shared_latitude: Double?,
    shared_longitude: Double?,
    shared_location_precision: Long,
    feelings: Long?,
    notes: String?,
    media: String?,
    visibility: Long,
    last_modified: Long,
  ) -> T): Query<T> = GetAllSessionsQuery(user_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getDouble(6),
      cursor.getDouble(7),
      cursor.getDouble(8),
      cursor.getDouble(9),
      cursor.getLong(10)!!,
      cursor.getLong(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getLong(14)!!,
      cursor.getLong(15)!!
    )
  }

  /**
   * Builds one Workout_sessions per row, in the same column order the generic overload reads.
   */
  public fun getAllSessions(user_id: Long): Query<Workout_sessions> = getAllSessions(user_id) {
      id, global_id, user_id_, datetime, workout_id, duration, latitude, longitude,
      shared_latitude, shared_longitude, shared_location_precision, feelings, notes, media,
      visibility, last_modified ->
    Workout_sessions(
      id,
      global_id,
      user_id_,
      datetime,
      workout_id,
      duration,
      latitude,
      longitude,
      shared_latitude,
      shared_longitude,
      shared_location_precision,
      feelings,
      notes,
      media,
      visibility,
      last_modified
    )
  }

  /**
   * Filters a user's sessions by workout. A null workout_id selects the sessions with no workout
   * attached, because the query text then uses IS instead of =.
   */
  public fun <T : Any> getAllSessionsWithWorkout(
    user_id: Long,
    workout_id: Long?,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      datetime: Long,
      workout_id: Long?,
      duration: Long,
      latitude: Double?,
      longitude: Double?,
      shared_latitude: Double?,
      shared_longitude: Double?,
      shared_location_precision: Long,
      feelings: Long?,
      notes: String?,
      media: String?,
      visibility: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> = GetAllSessionsWithWorkoutQuery(user_id, workout_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getDouble(6),
      cursor.getDouble(7),
      cursor.getDouble(8),
      cursor.getDouble(9),
      cursor.getLong(10)!!,
      cursor.getLong(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getLong(14)!!,
      cursor.getLong(15)!!
    )
  }

  /**
   * The row's workout is renamed workout_id_ to keep it apart from the filter argument, which only
   * reaches the SQL.
   */
  public fun getAllSessionsWithWorkout(user_id: Long, workout_id: Long?): Query<Workout_sessions> =
      getAllSessionsWithWorkout(user_id, workout_id) { id, global_id, user_id_, datetime,
      workout_id_, duration, latitude, longitude, shared_latitude, shared_longitude,
      shared_location_precision, feelings, notes, media, visibility, last_modified ->
    Workout_sessions(
      id,
      global_id,
      user_id_,
      datetime,
      workout_id_,
      duration,
      latitude,
      longitude,
      shared_latitude,
      shared_longitude,
      shared_location_precision,
      feelings,
      notes,
      media,
      visibility,
      last_modified
    )
  }

  /**
   * value binds to LIMIT and value_ to OFFSET, over rows sorted newest datetime first. For
   * example, value 20 and value_ 40 skip the 40 most recent sessions and return the next 20.
   */
  public fun <T : Any> getAllSessionsPaginated(
    user_id: Long,
    value: Long,
    value_: Long,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      datetime: Long,
      workout_id: Long?,
      duration: Long,
      latitude: Double?,
      longitude: Double?,
      shared_latitude: Double?,
      shared_longitude: Double?,
      shared_location_precision: Long,
      feelings: Long?,
      notes: String?,
      media: String?,
      visibility: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> = GetAllSessionsPaginatedQuery(user_id, value, value_) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getDouble(6),
      cursor.getDouble(7),
      cursor.getDouble(8),
      cursor.getDouble(9),
      cursor.getLong(10)!!,
      cursor.getLong(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getLong(14)!!,
      cursor.getLong(15)!!
    )
  }

  /**
   * The parameter names shift by one underscore here (value_ is the limit, value__ the offset),
   * but they are forwarded in the same positions as in the generic overload.
   */
  public fun getAllSessionsPaginated(
    user_id: Long,
    value_: Long,
    value__: Long,
  ): Query<Workout_sessions> = getAllSessionsPaginated(user_id, value_, value__) { id, global_id,
      user_id_, datetime, workout_id, duration, latitude, longitude, shared_latitude,
      shared_longitude, shared_location_precision, feelings, notes, media, visibility,
      last_modified ->
    Workout_sessions(
      id,
      global_id,
      user_id_,
      datetime,
      workout_id,
      duration,
      latitude,
      longitude,
      shared_latitude,
      shared_longitude,
      shared_location_precision,
      feelings,
      notes,
      media,
      visibility,
      last_modified
    )
  }

  /**
   * A row counts as not synced exactly when its global_id IS NULL. setSessionGlobalId with a
   * non-null value takes a row out of this result. unlinkUserSessions puts rows back into it, but
   * under user -1.
   */
  public fun <T : Any> getNotSyncedSessions(user_id: Long,
      mapper: (
    id: Long,
    global_id: Long?,
    user_id: Long,
    datetime: Long,
    workout_id: Long?,
    duration: Long,
    latitude: Double?,
    longitude: Double?,
    shared_latitude: Double?,
    shared_longitude: Double?,
    shared_location_precision: Long,
    feelings: Long?,
    notes: String?,
    media: String?,
    visibility: Long,
    last_modified: Long,
  ) -> T): Query<T> = GetNotSyncedSessionsQuery(user_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)!!,
      cursor.getDouble(6),
      cursor.getDouble(7),
      cursor.getDouble(8),
      cursor.getDouble(9),
      cursor.getLong(10)!!,
      cursor.getLong(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getLong(14)!!,
      cursor.getLong(15)!!
    )
  }

  /**
   * Maps each unsynced row into Workout_sessions without changing any field.
   */
  public fun getNotSyncedSessions(user_id: Long): Query<Workout_sessions> =
      getNotSyncedSessions(user_id) { id, global_id, user_id_, datetime, workout_id, duration,
      latitude, longitude, shared_latitude, shared_longitude, shared_location_precision, feelings,
      notes, media, visibility, last_modified ->
    Workout_sessions(
      id,
      global_id,
      user_id_,
      datetime,
      workout_id,
      duration,
      latitude,
      longitude,
      shared_latitude,
      shared_longitude,
      shared_location_precision,
      feelings,
      notes,
      media,
      visibility,
      last_modified
    )
  }

  /**
   * count(rowid) always yields one row, which is 0 for a user with no sessions, so the non-null
   * assertion on column 0 holds in that case.
   */
  public fun countAllSessions(user_id: Long): Query<Long> = CountAllSessionsQuery(user_id) {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Inserts one row and leaves id for the database to assign. The returned QueryResult carries the
   * change count the driver reports, not the new row's id.
   */
  public fun addSession(
    global_id: Long?,
    user_id: Long,
    datetime: Long,
    workout_id: Long?,
    duration: Long,
    latitude: Double?,
    longitude: Double?,
    shared_latitude: Double?,
    shared_longitude: Double?,
    shared_location_precision: Long,
    feelings: Long?,
    notes: String?,
    media: String?,
    visibility: Long,
    last_modified: Long,
  ): QueryResult<Long> {
    // The integer is the identifier the driver may use to reuse this prepared statement. The same
    // value is passed to notifyQueries below.
    val result = driver.execute(521052274,
        """
        |INSERT INTO workout_sessions(global_id, user_id, datetime, workout_id, duration, latitude, longitude, shared_latitude, shared_longitude, shared_location_precision, feelings, notes, media, visibility, last_modified)
        |VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 15) {
          // Bind indexes are zero-based and follow the INSERT column list. Nullable arguments such
          // as workout_id or notes are bound as SQL NULL when null.
          bindLong(0, global_id)
          bindLong(1, user_id)
          bindLong(2, datetime)
          bindLong(3, workout_id)
          bindLong(4, duration)
          bindDouble(5, latitude)
          bindDouble(6, longitude)
          bindDouble(7, shared_latitude)
          bindDouble(8, shared_longitude)
          bindLong(9, shared_location_precision)
          bindLong(10, feelings)
          bindString(11, notes)
          bindString(12, media)
          bindLong(13, visibility)
          bindLong(14, last_modified)
        }
    // Emitting the table name reaches every Query in this class whose listener was registered for
    // "workout_sessions". Inside a transaction, TransacterImpl holds the notification until the
    // transaction completes.
    notifyQueries(521052274) { emit ->
      emit("workout_sessions")
    }
    return result
  }

  /**
   * Deletes by local id only when the row also belongs to user_id. A mismatched pair deletes
   * nothing, and the reported count is zero.
   */
  public fun deleteSession(id: Long, user_id: Long): QueryResult<Long> {
    val result = driver.execute(754905998, """
        |DELETE FROM workout_sessions
        |WHERE id = ? AND user_id = ?
        """.trimMargin(), 2) {
          bindLong(0, id)
          bindLong(1, user_id)
        }
    notifyQueries(754905998) { emit ->
      emit("workout_sessions")
    }
    return result
  }

  /**
   * Has no user filter. A non-null global_id removes every row carrying it, and null removes every
   * row whose global_id is null, across all users.
   */
  public fun deleteSessionByGlobalId(global_id: Long?): QueryResult<Long> {
    // The driver gets no cache identifier here because the statement text differs between the IS
    // and = forms.
    val result = driver.execute(null, """
    |DELETE FROM workout_sessions
    |WHERE global_id ${ if (global_id == null) "IS" else "=" } ?
    """.trimMargin(), 1) {
          bindLong(0, global_id)
        }
    // Listeners are notified under a fixed identifier even though the statement itself was run
    // without one.
    notifyQueries(652152771) { emit ->
      emit("workout_sessions")
    }
    return result
  }

  /**
   * Rewrites every column except id for the row with that id. There is no user check, so the row's
   * user_id becomes whatever is passed in.
   */
  public fun updateSessionById(
    global_id: Long?,
    user_id: Long,
    datetime: Long,
    workout_id: Long?,
    duration: Long,
    latitude: Double?,
    longitude: Double?,
    shared_latitude: Double?,
    shared_longitude: Double?,
    shared_location_precision: Long,
    feelings: Long?,
    notes: String?,
    media: String?,
    visibility: Long,
    last_modified: Long,
    id: Long,
  ): QueryResult<Long> {
    // The SET list binds in declaration order, and the WHERE placeholder comes last.
    val result = driver.execute(-1669850462,
        """
        |UPDATE workout_sessions SET
        |global_id = ?, user_id = ?, datetime = ?, workout_id = ?, duration = ?, latitude = ?, longitude = ?, shared_latitude = ?, shared_longitude = ?, shared_location_precision = ?, feelings = ?, notes = ?, media = ?, visibility = ?, last_modified = ?
        |WHERE id = ?
        """.trimMargin(), 16) {
          bindLong(0, global_id)
          bindLong(1, user_id)
          bindLong(2, datetime)
          bindLong(3, workout_id)
          bindLong(4, duration)
          bindDouble(5, latitude)
          bindDouble(6, longitude)
          bindDouble(7, shared_latitude)
          bindDouble(8, shared_longitude)
          bindLong(9, shared_location_precision)
          bindLong(10, feelings)
          bindString(11, notes)
          bindString(12, media)
          bindLong(13, visibility)
          bindLong(14, last_modified)
          // id binds at index 15, after the fifteen SET values, matching its position as the last
          // parameter.
          bindLong(15, id)
        }
    notifyQueries(-1669850462) { emit ->
      emit("workout_sessions")
    }
    return result
  }

  /**
   * Overwrites every column except global_id for all rows matching global_id, whichever user owns
   * them. With null, every row lacking a global_id receives the same field values.
   */
  public fun updateSessionByGlobalId(
    user_id: Long,
    datetime: Long,
    workout_id: Long?,
    duration: Long,
    latitude: Double?,
    longitude: Double?,
    shared_latitude: Double?,
    shared_longitude: Double?,
    shared_location_precision: Long,
    feelings: Long?,
    notes: String?,
    media: String?,
    visibility: Long,
    last_modified: Long,
    global_id: Long?,
  ): QueryResult<Long> {
    // No cache identifier is given because the WHERE text switches between IS and = depending on
    // global_id.
    val result = driver.execute(null, """
        |UPDATE workout_sessions SET
        |user_id = ?, datetime = ?, workout_id = ?, duration = ?, latitude = ?, longitude = ?, shared_latitude = ?, shared_longitude = ?, shared_location_precision = ?, feelings = ?, notes = ?, media = ?, visibility = ?, last_modified = ?
        |WHERE global_id ${ if (global_id == null) "IS" else "=" } ?
        """.trimMargin(), 15) {
          bindLong(0, user_id)
          bindLong(1, datetime)
          bindLong(2, workout_id)
          bindLong(3, duration)
          bindDouble(4, latitude)
          bindDouble(5, longitude)
          bindDouble(6, shared_latitude)
          bindDouble(7, shared_longitude)
          bindLong(8, shared_location_precision)
          bindLong(9, feelings)
          bindString(10, notes)
          bindString(11, media)
          bindLong(12, visibility)
          bindLong(13, last_modified)
          // global_id binds at index 14 for the WHERE placeholder, after the fourteen SET values.
          bindLong(14, global_id)
        }
    notifyQueries(-660980635) { emit ->
      emit("workout_sessions")
    }
    return result
  }

  /**
   * Assigns or clears the global_id of one row by local id. A non-null value removes the row from
   * getNotSyncedSessions; null puts it back.
   */
  public fun setSessionGlobalId(global_id: Long?, id: Long): QueryResult<Long> {
    val result = driver.execute(478332111, """
        |UPDATE workout_sessions SET
        |global_id = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(0, global_id)
          bindLong(1, id)
        }
    notifyQueries(478332111) { emit ->
      emit("workout_sessions")
    }
    return result
  }

  /**
   * Moves every session from user user_id_ to user user_id. The first argument is the new owner
   * and the second the old one, matching the SET-then-WHERE placeholder order. If both are equal,
   * the rows are rewritten unchanged.
   */
  public fun changeSessionsUser(user_id: Long, user_id_: Long): QueryResult<Long> {
    val result = driver.execute(281588373, """
        |UPDATE workout_sessions SET
        |user_id = ?
        |WHERE user_id = ?
        """.trimMargin(), 2) {
          bindLong(0, user_id)
          bindLong(1, user_id_)
        }
    notifyQueries(281588373) { emit ->
      emit("workout_sessions")
    }
    return result
  }

  /**
   * Deletes every session of a user. The result reports the rows removed, which is zero when the
   * user has none.
   */
  public fun clearUserSessions(user_id: Long): QueryResult<Long> {
    val result = driver.execute(-1413947368, """
        |DELETE FROM workout_sessions
        |WHERE user_id = ?
        """.trimMargin(), 1) {
          bindLong(0, user_id)
        }
    notifyQueries(-1413947368) { emit ->
      emit("workout_sessions")
    }
    return result
  }

  /**
   * Detaches a user's sessions without deleting them. global_id becomes NULL and user_id becomes
   * -1, so afterwards the rows appear only in queries for user -1, including
   * getNotSyncedSessions(-1).
   */
  public fun unlinkUserSessions(user_id: Long): QueryResult<Long> {
    val result = driver.execute(-923174920, """
        |UPDATE workout_sessions SET
        |global_id = NULL, user_id = -1
        |WHERE user_id = ?
        """.trimMargin(), 1) {
          bindLong(0, user_id)
        }
    notifyQueries(-923174920) { emit ->
      emit("workout_sessions")
    }
    return result
  }

  /**
   * Holds the bound user_id for the MAX(id) query. Query calls execute each time results are
   * requested, so every read sees the table's current state.
   */
  private inner class LastSessionIdQuery<out T : Any>(
    public val user_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on the table name that each write here emits through notifyQueries. This is what
     * makes the query re-run when sessions change.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("workout_sessions", listener = listener)
    }

    /**
     * Detaches the listener from the same table name, so it stops receiving change notifications
     * from writes in this class.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_sessions", listener = listener)
    }

    /**
     * Binds user_id to the single placeholder and passes the cursor to the mapper supplied by
     * Query.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2083084670,
        """
    |SELECT MAX(id) FROM workout_sessions
    |WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, user_id)
    }

    /**
     * This text names the source statement and is what shows when the query is printed or logged.
     */
    override fun toString(): String = "Sessions.sq:lastSessionId"
  }

  /**
   * Keeps both id and user_id, so every execution binds the same pair that getSessionById
   * received.
   */
  private inner class GetSessionByIdQuery<out T : Any>(
    public val id: Long,
    public val user_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_sessions", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_sessions", listener = listener)
    }

    /**
     * The column order of this SELECT is the order getSessionById reads from the cursor, indexes 0
     * through 15.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1911881103,
        """
    |SELECT workout_sessions.id, workout_sessions.global_id, workout_sessions.user_id, workout_sessions.datetime, workout_sessions.workout_id, workout_sessions.duration, workout_sessions.latitude, workout_sessions.longitude, workout_sessions.shared_latitude, workout_sessions.shared_longitude, workout_sessions.shared_location_precision, workout_sessions.feelings, workout_sessions.notes, workout_sessions.media, workout_sessions.visibility, workout_sessions.last_modified FROM workout_sessions
    |WHERE id = ? AND user_id = ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, id)
      bindLong(1, user_id)
    }

    override fun toString(): String = "Sessions.sq:getSessionById"
  }

  /**
   * global_id is fixed at construction, so each instance always uses the same IS-or-= form of the
   * WHERE clause.
   */
  private inner class GetSessionByGlobalIdQuery<out T : Any>(
    public val global_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_sessions", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_sessions", listener = listener)
    }

    /**
     * Runs with a null identifier because the SQL text depends on whether global_id is null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
    |SELECT workout_sessions.id, workout_sessions.global_id, workout_sessions.user_id, workout_sessions.datetime, workout_sessions.workout_id, workout_sessions.duration, workout_sessions.latitude, workout_sessions.longitude, workout_sessions.shared_latitude, workout_sessions.shared_longitude, workout_sessions.shared_location_precision, workout_sessions.feelings, workout_sessions.notes, workout_sessions.media, workout_sessions.visibility, workout_sessions.last_modified FROM workout_sessions
    |WHERE global_id ${ if (global_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, global_id)
    }

    override fun toString(): String = "Sessions.sq:getSessionByGlobalId"
  }

  /**
   * Stores the lower and upper datetime bounds, which are bound in that order at indexes 1 and 2.
   */
  private inner class GetSessionsQuery<out T : Any>(
    public val user_id: Long,
    public val datetime: Long,
    public val datetime_: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_sessions", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_sessions", listener = listener)
    }

    /**
     * Both bounds are inclusive, through >= and <=, so a single instant can be queried by passing
     * the same value twice.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2024931318,
        """
    |SELECT workout_sessions.id, workout_sessions.global_id, workout_sessions.user_id, workout_sessions.datetime, workout_sessions.workout_id, workout_sessions.duration, workout_sessions.latitude, workout_sessions.longitude, workout_sessions.shared_latitude, workout_sessions.shared_longitude, workout_sessions.shared_location_precision, workout_sessions.feelings, workout_sessions.notes, workout_sessions.media, workout_sessions.visibility, workout_sessions.last_modified FROM workout_sessions
    |WHERE user_id = ? AND datetime >= ? AND datetime <= ?
    """.trimMargin(), mapper, 3) {
      bindLong(0, user_id)
      bindLong(1, datetime)
      bindLong(2, datetime_)
    }

    override fun toString(): String = "Sessions.sq:getSessions"
  }

  /**
   * A plain per-user listing with one bound argument and no ordering clause.
   */
  private inner class GetAllSessionsQuery<out T : Any>(
    public val user_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_sessions", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_sessions", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-781163675,
        """
    |SELECT workout_sessions.id, workout_sessions.global_id, workout_sessions.user_id, workout_sessions.datetime, workout_sessions.workout_id, workout_sessions.duration, workout_sessions.latitude, workout_sessions.longitude, workout_sessions.shared_latitude, workout_sessions.shared_longitude, workout_sessions.shared_location_precision, workout_sessions.feelings, workout_sessions.notes, workout_sessions.media, workout_sessions.visibility, workout_sessions.last_modified FROM workout_sessions
    |WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, user_id)
    }

    override fun toString(): String = "Sessions.sq:getAllSessions"
  }

  /**
   * workout_id is fixed per instance, so the choice between IS and = does not change between
   * executions.
   */
  private inner class GetAllSessionsWithWorkoutQuery<out T : Any>(
    public val user_id: Long,
    public val workout_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_sessions", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_sessions", listener = listener)
    }

    /**
     * Binding null with IS matches rows whose workout_id is NULL; with =, a NULL comparison would
     * match nothing.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
    |SELECT workout_sessions.id, workout_sessions.global_id, workout_sessions.user_id, workout_sessions.datetime, workout_sessions.workout_id, workout_sessions.duration, workout_sessions.latitude, workout_sessions.longitude, workout_sessions.shared_latitude, workout_sessions.shared_longitude, workout_sessions.shared_location_precision, workout_sessions.feelings, workout_sessions.notes, workout_sessions.media, workout_sessions.visibility, workout_sessions.last_modified FROM workout_sessions
    |WHERE user_id = ? AND workout_id ${ if (workout_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, user_id)
      bindLong(1, workout_id)
    }

    override fun toString(): String = "Sessions.sq:getAllSessionsWithWorkout"
  }

  /**
   * value and value_ are bound to LIMIT and OFFSET, in that order.
   */
  private inner class GetAllSessionsPaginatedQuery<out T : Any>(
    public val user_id: Long,
    public val value: Long,
    public val value_: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_sessions", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_sessions", listener = listener)
    }

    /**
     * Pages are ordered by datetime descending. Rows with equal datetime have no defined order
     * between them, so they can move between pages from one execution to the next.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1208479976,
        """
    |SELECT workout_sessions.id, workout_sessions.global_id, workout_sessions.user_id, workout_sessions.datetime, workout_sessions.workout_id, workout_sessions.duration, workout_sessions.latitude, workout_sessions.longitude, workout_sessions.shared_latitude, workout_sessions.shared_longitude, workout_sessions.shared_location_precision, workout_sessions.feelings, workout_sessions.notes, workout_sessions.media, workout_sessions.visibility, workout_sessions.last_modified FROM workout_sessions
    |WHERE user_id = ?
    |ORDER BY datetime DESC
    |LIMIT ? OFFSET ?
    """.trimMargin(), mapper, 3) {
      bindLong(0, user_id)
      bindLong(1, value)
      bindLong(2, value_)
    }

    override fun toString(): String = "Sessions.sq:getAllSessionsPaginated"
  }

  /**
   * Only user_id is stored, because the sync condition is written literally into the SQL.
   */
  private inner class GetNotSyncedSessionsQuery<out T : Any>(
    public val user_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_sessions", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_sessions", listener = listener)
    }

    /**
     * IS NULL is part of the statement text, so it has a fixed identifier and binds just user_id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1613731249,
        """
    |SELECT workout_sessions.id, workout_sessions.global_id, workout_sessions.user_id, workout_sessions.datetime, workout_sessions.workout_id, workout_sessions.duration, workout_sessions.latitude, workout_sessions.longitude, workout_sessions.shared_latitude, workout_sessions.shared_longitude, workout_sessions.shared_location_precision, workout_sessions.feelings, workout_sessions.notes, workout_sessions.media, workout_sessions.visibility, workout_sessions.last_modified FROM workout_sessions
    |WHERE user_id = ? AND global_id IS NULL
    """.trimMargin(), mapper, 1) {
      bindLong(0, user_id)
    }

    override fun toString(): String = "Sessions.sq:getNotSyncedSessions"
  }

  /**
   * Produces the per-user count that countAllSessions reads with a non-null assertion.
   */
  private inner class CountAllSessionsQuery<out T : Any>(
    public val user_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_sessions", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_sessions", listener = listener)
    }

    /**
     * count(rowid) counts every row of the user. Over no matching rows it still returns a single
     * row holding 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1456318668,
        """
    |SELECT count(rowid) FROM workout_sessions
    |WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, user_id)
    }

    override fun toString(): String = "Sessions.sq:countAllSessions"
  }
}

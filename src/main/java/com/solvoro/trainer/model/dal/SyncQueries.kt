/*
 * Provides SQL access to the sync_state and sync_events tables through a SqlDriver. Each read
 * method returns a lazy Query whose private inner class binds the arguments, runs its SELECT and
 * passes each cursor row to a mapper; the plain overloads map rows straight into Sync_state or
 * Sync_events. Each write method runs one statement and then calls notifyQueries with its table
 * name. That reaches listeners the inner Query classes registered under the same name, so any
 * observed query on a table re-runs after a write to it. Nullable local_id and global_id filters
 * switch the SQL between IS and = so that NULL values can match.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * TransacterImpl supplies transactions, notifyQueries and the driver field that every statement
 * and inner Query below uses.
 */
public class SyncQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position in the order of the SELECT in GetSyncStateQuery. The !! calls
   * throw if any of the four columns comes back NULL. No SQL runs until the returned Query is
   * executed, for example with executeAsOneOrNull.
   */
  public fun <T : Any> getSyncState(
    user_id: Long,
    feed_type: String,
    mapper: (
      user_id: Long,
      feed_type: String,
      last_sync_id: Long,
      last_sync_timestamp: Long,
    ) -> T,
  ): Query<T> = GetSyncStateQuery(user_id, feed_type) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  /**
   * Maps each row directly into a Sync_state, keeping the column order user_id, feed_type,
   * last_sync_id, last_sync_timestamp.
   */
  public fun getSyncState(user_id: Long, feed_type: String): Query<Sync_state> =
      getSyncState(user_id, feed_type) { user_id_, feed_type_, last_sync_id, last_sync_timestamp ->
    Sync_state(
      user_id_,
      feed_type_,
      last_sync_id,
      last_sync_timestamp
    )
  }

  /**
   * Returns at most value events for the user, ordered by ascending id, with no other condition on
   * the rows. Positions 4 and 5 are read without !! because local_id and global_id may be NULL. A
   * value of 0 gives an empty list, and in SQLite a negative LIMIT leaves the count unbounded.
   */
  public fun <T : Any> getFirstUnsyncedEvents(
    user_id: Long,
    value: Long,
    mapper: (
      id: Long,
      idempotency_key: String,
      user_id: Long,
      entity_type: String,
      local_id: Long?,
      global_id: Long?,
      event_type: String,
      event_data: String,
      event_time: Long,
    ) -> T,
  ): Query<T> = GetFirstUnsyncedEventsQuery(user_id, value) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8)!!
    )
  }

  public fun getFirstUnsyncedEvents(user_id: Long, value_: Long): Query<Sync_events> =
      getFirstUnsyncedEvents(user_id, value_) {
      // user_id_ carries the row's column value; the trailing underscore keeps it apart from the
      // method's user_id parameter.
      id, idempotency_key, user_id_, entity_type, local_id, global_id, event_type, event_data, event_time ->
    Sync_events(
      id,
      idempotency_key,
      user_id_,
      entity_type,
      local_id,
      global_id,
      event_type,
      event_data,
      event_time
    )
  }

  /**
   * Adds an exact entity_type match to the getFirstUnsyncedEvents filter. For example, a value of
   * 20 binds three parameters and returns up to 20 rows of that type for the user, in ascending id
   * order.
   */
  public fun <T : Any> getFirstUnsyncedEventsOfType(
    user_id: Long,
    entity_type: String,
    value: Long,
    mapper: (
      id: Long,
      idempotency_key: String,
      user_id: Long,
      entity_type: String,
      local_id: Long?,
      global_id: Long?,
      event_type: String,
      event_data: String,
      event_time: Long,
    ) -> T,
  ): Query<T> = GetFirstUnsyncedEventsOfTypeQuery(user_id, entity_type, value) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8)!!
    )
  }

  public fun getFirstUnsyncedEventsOfType(
    user_id: Long,
    entity_type: String,
    value_: Long,
  ): Query<Sync_events> = getFirstUnsyncedEventsOfType(user_id, entity_type, value_) {
      id, idempotency_key, user_id_, entity_type_, local_id, global_id, event_type, event_data,
      event_time ->
    Sync_events(
      id,
      idempotency_key,
      user_id_,
      entity_type_,
      local_id,
      global_id,
      event_type,
      event_data,
      event_time
    )
  }

  /**
   * Filters on both user_id and entity_type and has no LIMIT, so it returns every matching row in
   * ascending id order.
   */
  public fun <T : Any> getAllEventsForUser(
    user_id: Long,
    entity_type: String,
    mapper: (
      id: Long,
      idempotency_key: String,
      user_id: Long,
      entity_type: String,
      local_id: Long?,
      global_id: Long?,
      event_type: String,
      event_data: String,
      event_time: Long,
    ) -> T,
  ): Query<T> = GetAllEventsForUserQuery(user_id, entity_type) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8)!!
    )
  }

  public fun getAllEventsForUser(user_id: Long, entity_type: String): Query<Sync_events> =
      getAllEventsForUser(user_id, entity_type) {
      id, idempotency_key, user_id_, entity_type_, local_id, global_id, event_type, event_data,
      event_time ->
    Sync_events(
      id,
      idempotency_key,
      user_id_,
      entity_type_,
      local_id,
      global_id,
      event_type,
      event_data,
      event_time
    )
  }

  /**
   * COUNT(*) always yields exactly one non-NULL row, so the !! cannot fail, and a user with no
   * events gives 0.
   */
  public fun eventsCount(user_id: Long): Query<Long> = EventsCountQuery(user_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Matches on entity_type and local_id only, across all users. The SELECT has no ORDER BY, so
   * SQLite decides the row order. A null local_id is matched with IS, because = against NULL
   * matches nothing.
   */
  public fun <T : Any> getEventsForEntity(
    entity_type: String,
    local_id: Long?,
    mapper: (
      id: Long,
      idempotency_key: String,
      user_id: Long,
      entity_type: String,
      local_id: Long?,
      global_id: Long?,
      event_type: String,
      event_data: String,
      event_time: Long,
    ) -> T,
  ): Query<T> = GetEventsForEntityQuery(entity_type, local_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8)!!
    )
  }

  public fun getEventsForEntity(entity_type: String, local_id: Long?): Query<Sync_events> =
      getEventsForEntity(entity_type, local_id) {
      id, idempotency_key, user_id, entity_type_, local_id_, global_id, event_type, event_data,
      event_time ->
    Sync_events(
      id,
      idempotency_key,
      user_id,
      entity_type_,
      local_id_,
      global_id,
      event_type,
      event_data,
      event_time
    )
  }

  /**
   * With INSERT OR REPLACE, a row that collides on a unique key is overwritten instead of causing
   * a failure. Calling this again with the same key values therefore updates last_sync_id and
   * last_sync_timestamp.
   */
  public fun setSyncState(
    user_id: Long,
    feed_type: String,
    last_sync_id: Long,
    last_sync_timestamp: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-535554577, """
        |INSERT OR REPLACE INTO sync_state (user_id, feed_type, last_sync_id, last_sync_timestamp)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindLong(0, user_id)
          bindString(1, feed_type)
          bindLong(2, last_sync_id)
          bindLong(3, last_sync_timestamp)
        }
    // Runs after the write, so an observed GetSyncStateQuery re-executes and reads the new values.
    notifyQueries(-535554577) { emit ->
      emit("sync_state")
    }
    return result
  }

  /**
   * Removes the rows for every feed_type of this user. The returned QueryResult carries the row
   * count reported by the driver.
   */
  public fun deleteUserSyncStates(user_id: Long): QueryResult<Long> {
    val result = driver.execute(-1555129426, """
        |DELETE FROM sync_state
        |WHERE user_id = ?
        """.trimMargin(), 1) {
          bindLong(0, user_id)
        }
    notifyQueries(-1555129426) { emit ->
      emit("sync_state")
    }
    return result
  }

  /**
   * id is absent from the column list, so the table supplies it. A null local_id or global_id is
   * bound as NULL.
   */
  public fun addEvent(
    user_id: Long,
    idempotency_key: String,
    entity_type: String,
    local_id: Long?,
    global_id: Long?,
    event_type: String,
    event_data: String,
    event_time: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-1083900556, """
        |INSERT INTO sync_events (user_id, idempotency_key, entity_type, local_id, global_id, event_type, event_data, event_time)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          bindLong(0, user_id)
          bindString(1, idempotency_key)
          bindString(2, entity_type)
          bindLong(3, local_id)
          bindLong(4, global_id)
          bindString(5, event_type)
          bindString(6, event_data)
          bindLong(7, event_time)
        }
    notifyQueries(-1083900556) { emit ->
      emit("sync_events")
    }
    return result
  }

  public fun deleteSimilarEvents(
    user_id: Long,
    entity_type: String,
    local_id: Long?,
    global_id: Long?,
    event_type: String,
  ): QueryResult<Long> {
    // The SQL text is built on each call. A null id uses IS so the bound NULL matches stored
    // NULLs, otherwise it uses =. For example, local_id null and global_id 42 give "local_id IS ?
    // AND global_id = ?". Because the text varies, null is passed in place of a fixed statement
    // identifier.
    val result = driver.execute(null, """
        |DELETE FROM sync_events
        |WHERE user_id = ? AND entity_type = ? AND local_id ${if (local_id == null) "IS" else "="} ? AND global_id ${if (global_id != null) "=" else "IS"} ? AND event_type = ?
        """.trimMargin(), 5) {
          bindLong(0, user_id)
          bindString(1, entity_type)
          bindLong(2, local_id)
          bindLong(3, global_id)
          bindString(4, event_type)
        }
    // Listeners on sync_events are notified even when no row matched the delete.
    notifyQueries(-945918690) { emit ->
      emit("sync_events")
    }
    return result
  }

  /**
   * Deletes every event for the user whatever its entity type. Observers of any sync_events query
   * re-run afterwards, and eventsCount then reads 0 for this user.
   */
  public fun removeUserEvents(user_id: Long): QueryResult<Long> {
    val result = driver.execute(-364248989, """
        |DELETE FROM sync_events
        |WHERE user_id = ?
        """.trimMargin(), 1) {
          bindLong(0, user_id)
        }
    notifyQueries(-364248989) { emit ->
      emit("sync_events")
    }
    return result
  }

  /**
   * Deletes a single row by the id that every event SELECT returns first, so a row read through
   * the queries above can be removed by its id.
   */
  public fun removeEvent(id: Long): QueryResult<Long> {
    val result = driver.execute(-538583141, """
        |DELETE FROM sync_events
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(0, id)
        }
    notifyQueries(-538583141) { emit ->
      emit("sync_events")
    }
    return result
  }

  /**
   * Unlike deleteSimilarEvents, this ignores global_id and event_type, so it clears all of this
   * user's events for one entity. local_id uses the same IS or = switch, which is why the
   * identifier is null.
   */
  public fun removeRequestsForEntity(
    user_id: Long,
    entity_type: String,
    local_id: Long?,
  ): QueryResult<Long> {
    val result = driver.execute(null, """
        |DELETE FROM sync_events
        |WHERE user_id = ? AND entity_type = ? AND local_id ${if (local_id == null) "IS" else "="} ?
        """.trimMargin(), 3) {
          bindLong(0, user_id)
          bindString(1, entity_type)
          bindLong(2, local_id)
        }
    notifyQueries(-1924197847) { emit ->
      emit("sync_events")
    }
    return result
  }

  /**
   * Each inner Query stores its bound arguments as fields and reads them again on every execute. A
   * re-run after a notification therefore applies the same filters to the current table contents.
   */
  private inner class GetSyncStateQuery<out T : Any>(
    public val user_id: Long,
    public val feed_type: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registering under the table name ties this query to the notifyQueries calls that emit
     * sync_state, which come from setSyncState and deleteUserSyncStates.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("sync_state", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("sync_state", listener = listener)
    }

    /**
     * The driver walks the cursor with the given mapper. The bind indexes follow the order of the
     * ? marks, starting at 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2084547205, """
    |SELECT sync_state.user_id, sync_state.feed_type, sync_state.last_sync_id, sync_state.last_sync_timestamp FROM sync_state
    |WHERE user_id = ? AND feed_type = ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, user_id)
      bindString(1, feed_type)
    }

    override fun toString(): String = "Sync.sq:getSyncState"
  }

  /**
   * value is bound as the LIMIT at index 1, after user_id.
   */
  private inner class GetFirstUnsyncedEventsQuery<out T : Any>(
    public val user_id: Long,
    public val value: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on sync_events, so addEvent and every delete on that table re-run this query.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("sync_events", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("sync_events", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1349866145, """
    |SELECT sync_events.id, sync_events.idempotency_key, sync_events.user_id, sync_events.entity_type, sync_events.local_id, sync_events.global_id, sync_events.event_type, sync_events.event_data, sync_events.event_time FROM sync_events
    |WHERE user_id = ? ORDER BY id ASC LIMIT ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, user_id)
      bindLong(1, value)
    }

    override fun toString(): String = "Sync.sq:getFirstUnsyncedEvents"
  }

  /**
   * Three parameters are bound in the order user_id, entity_type, then value as the LIMIT.
   */
  private inner class GetFirstUnsyncedEventsOfTypeQuery<out T : Any>(
    public val user_id: Long,
    public val entity_type: String,
    public val value: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("sync_events", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("sync_events", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-183545934, """
    |SELECT sync_events.id, sync_events.idempotency_key, sync_events.user_id, sync_events.entity_type, sync_events.local_id, sync_events.global_id, sync_events.event_type, sync_events.event_data, sync_events.event_time FROM sync_events
    |WHERE user_id = ? AND entity_type = ? ORDER BY id ASC LIMIT ?
    """.trimMargin(), mapper, 3) {
      bindLong(0, user_id)
      bindString(1, entity_type)
      bindLong(2, value)
    }

    override fun toString(): String = "Sync.sq:getFirstUnsyncedEventsOfType"
  }

  /**
   * Binds only two parameters because the SELECT has no LIMIT.
   */
  private inner class GetAllEventsForUserQuery<out T : Any>(
    public val user_id: Long,
    public val entity_type: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("sync_events", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("sync_events", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-225078699, """
    |SELECT sync_events.id, sync_events.idempotency_key, sync_events.user_id, sync_events.entity_type, sync_events.local_id, sync_events.global_id, sync_events.event_type, sync_events.event_data, sync_events.event_time FROM sync_events
    |WHERE user_id = ? AND entity_type = ? ORDER BY id ASC
    """.trimMargin(), mapper, 2) {
      bindLong(0, user_id)
      bindString(1, entity_type)
    }

    override fun toString(): String = "Sync.sq:getAllEventsForUser"
  }

  /**
   * eventsCount always supplies a mapper that reads column 0 as Long, so T is Long there.
   */
  private inner class EventsCountQuery<out T : Any>(
    public val user_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("sync_events", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("sync_events", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(756869787, """
    |SELECT COUNT(*) FROM sync_events
    |WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, user_id)
    }

    override fun toString(): String = "Sync.sq:eventsCount"
  }

  private inner class GetEventsForEntityQuery<out T : Any>(
    public val entity_type: String,
    public val local_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("sync_events", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("sync_events", listener = listener)
    }

    /**
     * The SQL is rebuilt on each execution with IS or = depending on local_id, so null is passed
     * as the identifier. When local_id is null, bindLong binds NULL, which IS then matches.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT sync_events.id, sync_events.idempotency_key, sync_events.user_id, sync_events.entity_type, sync_events.local_id, sync_events.global_id, sync_events.event_type, sync_events.event_data, sync_events.event_time FROM sync_events
    |WHERE entity_type = ? AND local_id ${if ((local_id == null)) "IS" else "="} ?
    """.trimMargin(), mapper, 2) {
      bindString(0, entity_type)
      bindLong(1, local_id)
    }

    override fun toString(): String = "Sync.sq:getEventsForEntity"
  }
}

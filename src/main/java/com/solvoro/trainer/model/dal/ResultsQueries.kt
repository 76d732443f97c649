/*
 * Gives typed access to the results table: read methods return Query objects that run their SQL
 * through the SqlDriver only when executed and turn each cursor row into a type the caller
 * chooses, while write methods run INSERT, UPDATE or DELETE at once. Each read comes in two forms:
 * a generic one taking a mapper over the twelve columns (or over a single MAX column), and a short
 * form that builds Results or a one-value wrapper through it. Every query class registers its
 * listeners under the "results" key, and every write calls notifyQueries with that same key after
 * its statement runs, so live queries run again after any change. Statements that compare a
 * nullable value switch between IS and = in their SQL text and pass null as the statement
 * identifier.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * The driver passed in is held by TransacterImpl and is the one every statement, query and
 * listener registration in this class uses; notifyQueries also comes from that base class.
 */
public class ResultsQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Column indexes 0 to 11 follow the SELECT list in GetResultQuery. The columns unwrapped with !!
   * are the ones the mapper declares non-null (id, user_id, element_id, element_type, datetime,
   * last_modified), so a NULL stored in one of them throws NullPointerException when the row is
   * mapped. Both id and user_id must match, so an id that belongs to another user gives no row.
   */
  public fun <T : Any> getResult(
    id: Long,
    user_id: Long,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      element_id: Long,
      element_type: Long,
      session_id: Long?,
      datetime: Long,
      time: Long?,
      reps: Long?,
      weight: Long?,
      distance: Long?,
      last_modified: Long
    ) -> T,
  ): Query<T> = GetResultQuery(id, user_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)!!
    )
  }

  /**
   * The lambda names its column user_id_ because user_id is already a parameter of this method; it
   * passes the row's own value, in column order, to Results.
   */
  public fun getResult(id: Long, user_id: Long): Query<Results> = getResult(id, user_id) { id,
      global_id, user_id_, element_id, element_type, session_id, datetime, time, reps, weight,
      distance, last_modified ->
    Results(
      id,
      global_id,
      user_id_,
      element_id,
      element_type,
      session_id,
      datetime,
      time,
      reps,
      weight,
      distance,
      last_modified
    )
  }

  /**
   * global_id may be null, and then the query matches every row whose global_id IS NULL, which can
   * be many rows rather than one.
   */
  public fun <T : Any> getResultByGlobalId(global_id: Long?, mapper: (
    id: Long,
    global_id: Long?,
    user_id: Long,
    element_id: Long,
    element_type: Long,
    session_id: Long?,
    datetime: Long,
    time: Long?,
    reps: Long?,
    weight: Long?,
    distance: Long?,
    last_modified: Long
  ) -> T): Query<T> = GetResultByGlobalIdQuery(global_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)!!
    )
  }

  public fun getResultByGlobalId(global_id: Long?): Query<Results> = getResultByGlobalId(global_id)
      { id, global_id_, user_id, element_id, element_type, session_id, datetime, time, reps, weight,
      distance, last_modified ->
    Results(
      id,
      global_id_,
      user_id,
      element_id,
      element_type,
      session_id,
      datetime,
      time,
      reps,
      weight,
      distance,
      last_modified
    )
  }

  /**
   * The mapper gets MAX(id), which is nullable: an aggregate with no matching rows still yields
   * one row holding NULL. Example: a user with result ids 3, 7 and 12 gives 12, and a user with no
   * results gives null.
   */
  public fun <T : Any> lastResultId(user_id: Long, mapper: (MAX: Long?) -> T): Query<T> =
      LastResultIdQuery(user_id) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun lastResultId(user_id: Long): Query<LastResultId> = lastResultId(user_id) { MAX ->
    LastResultId(
      MAX
    )
  }

  /**
   * A null session_id selects the user's results that have no session; user_id is always compared
   * with =.
   */
  public fun <T : Any> getResultsBySessionId(
    user_id: Long,
    session_id: Long?,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      element_id: Long,
      element_type: Long,
      session_id: Long?,
      datetime: Long,
      time: Long?,
      reps: Long?,
      weight: Long?,
      distance: Long?,
      last_modified: Long
    ) -> T,
  ): Query<T> = GetResultsBySessionIdQuery(user_id, session_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)!!
    )
  }

  public fun getResultsBySessionId(user_id: Long, session_id: Long?): Query<Results> =
      getResultsBySessionId(user_id, session_id) { id, global_id, user_id_, element_id,
      element_type, session_id_, datetime, time, reps, weight, distance, last_modified ->
    Results(
      id,
      global_id,
      user_id_,
      element_id,
      element_type,
      session_id_,
      datetime,
      time,
      reps,
      weight,
      distance,
      last_modified
    )
  }

  /**
   * Rows come newest first, since the SQL sorts by datetime descending; there is no date filter.
   */
  public fun <T : Any> getAllResultsForElement(
    user_id: Long,
    element_id: Long,
    element_type: Long,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      element_id: Long,
      element_type: Long,
      session_id: Long?,
      datetime: Long,
      time: Long?,
      reps: Long?,
      weight: Long?,
      distance: Long?,
      last_modified: Long
    ) -> T,
  ): Query<T> = GetAllResultsForElementQuery(user_id, element_id, element_type) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)!!
    )
  }

  public fun getAllResultsForElement(
    user_id: Long,
    element_id: Long,
    element_type: Long,
  ): Query<Results> = getAllResultsForElement(user_id, element_id, element_type)
      { id, global_id, user_id_, element_id_, element_type_, session_id, datetime, time, reps,
      weight, distance, last_modified ->
    Results(
      id,
      global_id,
      user_id_,
      element_id_,
      element_type_,
      session_id,
      datetime,
      time,
      reps,
      weight,
      distance,
      last_modified
    )
  }

  /**
   * datetime is the lower bound and datetime_ the upper bound, both inclusive. Example: bounds 100
   * and 200 match rows at 100, 150 and 200 but not 201. If the lower bound exceeds the upper one,
   * no row matches.
   */
  public fun <T : Any> getResultsForElement(
    user_id: Long,
    element_id: Long,
    element_type: Long,
    datetime: Long,
    datetime_: Long,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      element_id: Long,
      element_type: Long,
      session_id: Long?,
      datetime: Long,
      time: Long?,
      reps: Long?,
      weight: Long?,
      distance: Long?,
      last_modified: Long
    ) -> T,
  ): Query<T> = GetResultsForElementQuery(user_id, element_id, element_type, datetime, datetime_) {
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)!!
    )
  }

  /**
   * The lambda's datetime__ is the row's column, kept apart from the two bound parameters datetime
   * and datetime_.
   */
  public fun getResultsForElement(
    user_id: Long,
    element_id: Long,
    element_type: Long,
    datetime: Long,
    datetime_: Long,
  ): Query<Results> = getResultsForElement(user_id, element_id, element_type, datetime, datetime_)
      { id, global_id, user_id_, element_id_, element_type_, session_id, datetime__, time, reps,
      weight, distance, last_modified ->
    Results(
      id,
      global_id,
      user_id_,
      element_id_,
      element_type_,
      session_id,
      datetime__,
      time,
      reps,
      weight,
      distance,
      last_modified
    )
  }

  /**
   * Takes no datetime parameters; its SQL filters by user, element and type only and sorts newest
   * first.
   */
  public fun <T : Any> getResultsForDateTimeRange(
    user_id: Long,
    element_id: Long,
    element_type: Long,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      element_id: Long,
      element_type: Long,
      session_id: Long?,
      datetime: Long,
      time: Long?,
      reps: Long?,
      weight: Long?,
      distance: Long?,
      last_modified: Long
    ) -> T,
  ): Query<T> = GetResultsForDateTimeRangeQuery(user_id, element_id, element_type) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)!!
    )
  }

  public fun getResultsForDateTimeRange(
    user_id: Long,
    element_id: Long,
    element_type: Long,
  ): Query<Results> = getResultsForDateTimeRange(user_id, element_id, element_type)
      { id, global_id, user_id_, element_id_, element_type_, session_id, datetime, time, reps,
      weight, distance, last_modified ->
    Results(
      id,
      global_id,
      user_id_,
      element_id_,
      element_type_,
      session_id,
      datetime,
      time,
      reps,
      weight,
      distance,
      last_modified
    )
  }

  /**
   * weight and weight_ are inclusive bounds on weight, and the one row returned holds MAX(reps).
   * Example: bounds 40 and 60 over rows (50 kg, 8 reps), (60 kg, 10 reps), (70 kg, 15 reps) give
   * 10. A null bound makes each comparison unknown, so no row qualifies and the mapper receives
   * null.
   */
  public fun <T : Any> getMaxRepsWithParams(
    user_id: Long,
    element_id: Long,
    element_type: Long,
    weight: Long?,
    weight_: Long?,
    mapper: (MAX: Long?) -> T,
  ): Query<T> = GetMaxRepsWithParamsQuery(user_id, element_id, element_type, weight,
      weight_) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun getMaxRepsWithParams(
    user_id: Long,
    element_id: Long,
    element_type: Long,
    weight: Long?,
    weight_: Long?,
  ): Query<GetMaxRepsWithParams> = getMaxRepsWithParams(user_id, element_id, element_type, weight,
      weight_) { MAX ->
    GetMaxRepsWithParams(
      MAX
    )
  }

  /**
   * The same shape with the roles swapped: reps and reps_ bound reps inclusively and the result is
   * MAX(weight). Example: bounds 5 and 8 over rows (5 reps, 80), (8 reps, 70), (10 reps, 90) give
   * 80. Rows with a null weight are ignored by MAX.
   */
  public fun <T : Any> getMaxWeightWithParams(
    user_id: Long,
    element_id: Long,
    element_type: Long,
    reps: Long?,
    reps_: Long?,
    mapper: (MAX: Long?) -> T,
  ): Query<T> = GetMaxWeightWithParamsQuery(user_id, element_id, element_type, reps,
      reps_) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun getMaxWeightWithParams(
    user_id: Long,
    element_id: Long,
    element_type: Long,
    reps: Long?,
    reps_: Long?,
  ): Query<GetMaxWeightWithParams> = getMaxWeightWithParams(user_id, element_id, element_type,
      reps, reps_) { MAX ->
    GetMaxWeightWithParams(
      MAX
    )
  }

  /**
   * datetime and datetime_ are inclusive bounds that are applied twice in the SQL, once to the
   * per-session subquery and once to the outer rows, so a row outside the range never matches even
   * when its session does.
   */
  public fun <T : Any> maxRepsPerSession(
    user_id: Long,
    element_id: Long,
    element_type: Long,
    datetime: Long,
    datetime_: Long,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      element_id: Long,
      element_type: Long,
      session_id: Long?,
      datetime: Long,
      time: Long?,
      reps: Long?,
      weight: Long?,
      distance: Long?,
      last_modified: Long
    ) -> T,
  ): Query<T> = MaxRepsPerSessionQuery(user_id, element_id, element_type, datetime,
      datetime_) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)!!
    )
  }

  public fun maxRepsPerSession(
    user_id: Long,
    element_id: Long,
    element_type: Long,
    datetime: Long,
    datetime_: Long,
  ): Query<Results> = maxRepsPerSession(user_id, element_id, element_type, datetime, datetime_)
      { id, global_id, user_id_, element_id_, element_type_, session_id, datetime__, time, reps,
      weight, distance, last_modified ->
    Results(
      id,
      global_id,
      user_id_,
      element_id_,
      element_type_,
      session_id,
      datetime__,
      time,
      reps,
      weight,
      distance,
      last_modified
    )
  }

  /**
   * Returns one row holding the highest reps for the element within the inclusive datetime range,
   * or null when no row, or no non-null reps, falls inside it.
   */
  public fun <T : Any> maxReps(
    user_id: Long,
    element_id: Long,
    element_type: Long,
    datetime: Long,
    datetime_: Long,
    mapper: (MAX: Long?) -> T,
  ): Query<T> = MaxRepsQuery(user_id, element_id, element_type, datetime, datetime_) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun maxReps(
    user_id: Long,
    element_id: Long,
    element_type: Long,
    datetime: Long,
    datetime_: Long,
  ): Query<MaxReps> = maxReps(user_id, element_id, element_type, datetime, datetime_) { MAX ->
    MaxReps(
      MAX
    )
  }

  /**
   * id is not in the column list, so the database supplies it. The returned QueryResult carries
   * the driver's count of affected rows, not the new id; lastResultId reads the user's highest id.
   */
  public fun addResult(
    global_id: Long?,
    user_id: Long,
    element_id: Long,
    element_type: Long,
    session_id: Long?,
    datetime: Long,
    time: Long?,
    reps: Long?,
    weight: Long?,
    distance: Long?,
    last_modified: Long,
  ): QueryResult<Long> {
    // The eleven placeholders are filled in column order below; the same integer identifier is
    // passed to notifyQueries.
    val result = driver.execute(101383212, """
        |INSERT INTO results(global_id, user_id, element_id, element_type, session_id, datetime, time, reps, weight, distance, last_modified)
        |VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 11) {
      // Bind indexes are zero-based and follow the placeholder order; bindLong with null stores
      // SQL NULL in the nullable columns.
      bindLong(0, global_id)
      bindLong(1, user_id)
      bindLong(2, element_id)
      bindLong(3, element_type)
      bindLong(4, session_id)
      bindLong(5, datetime)
      bindLong(6, time)
      bindLong(7, reps)
      bindLong(8, weight)
      bindLong(9, distance)
      bindLong(10, last_modified)
    }
    // Runs only after the insert so listeners see the new row; outside a transaction
    // TransacterImpl notifies listeners on "results" at once, inside one it holds the table until
    // the transaction ends.
    notifyQueries(101383212) { emit ->
      emit("results")
    }
    return result
  }

  /**
   * Overwrites every column except id, matching on id alone with no user_id check. The result is
   * the affected-row count, 0 when no row has that id.
   */
  public fun updateResult(
    global_id: Long?,
    user_id: Long,
    element_id: Long,
    element_type: Long,
    session_id: Long?,
    datetime: Long,
    time: Long?,
    reps: Long?,
    weight: Long?,
    distance: Long?,
    last_modified: Long,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(1920123768, """
        |UPDATE results SET
        |global_id = ?, user_id = ?, element_id = ?, element_type = ?, session_id = ?, datetime = ?, time = ?, reps = ?, weight = ?, distance = ?, last_modified = ?
        |WHERE id = ?
    """.trimMargin(), 12) {
      bindLong(0, global_id)
      bindLong(1, user_id)
      bindLong(2, element_id)
      bindLong(3, element_type)
      bindLong(4, session_id)
      bindLong(5, datetime)
      bindLong(6, time)
      bindLong(7, reps)
      bindLong(8, weight)
      bindLong(9, distance)
      bindLong(10, last_modified)
      // id is the last placeholder because it fills the WHERE clause after the eleven SET values.
      bindLong(11, id)
    }
    notifyQueries(1920123768) { emit ->
      emit("results")
    }
    return result
  }

  /**
   * Every row sharing the given global_id is overwritten with the same values; with a null
   * global_id that means every row that has none, for all users. global_id is the last parameter
   * because it fills the WHERE placeholder.
   */
  public fun updateResultByGlobalId(
    user_id: Long,
    element_id: Long,
    element_type: Long,
    session_id: Long?,
    datetime: Long,
    time: Long?,
    reps: Long?,
    weight: Long?,
    distance: Long?,
    last_modified: Long,
    global_id: Long?,
  ): QueryResult<Long> {
    // A null global_id must be matched with IS, since "= NULL" never matches.
    val result = driver.execute(null, """
        |UPDATE results SET
        |user_id = ?, element_id = ?, element_type = ?, session_id = ?, datetime = ?, time = ?, reps = ?, weight = ?, distance = ?, last_modified = ?
        |WHERE global_id ${ if (global_id == null) "IS" else "=" } ?
        """.trimMargin(), 11) {
      bindLong(0, user_id)
      bindLong(1, element_id)
      bindLong(2, element_type)
      bindLong(3, session_id)
      bindLong(4, datetime)
      bindLong(5, time)
      bindLong(6, reps)
      bindLong(7, weight)
      bindLong(8, distance)
      bindLong(9, last_modified)
      // Index 10 is the WHERE placeholder; with IS and a null bind the clause becomes "global_id
      // IS NULL".
      bindLong(10, global_id)
    }
    // The notification key is a fixed integer even though the statement itself ran with a null
    // identifier; refreshing goes by the table name emitted.
    notifyQueries(2116518701) { emit ->
      emit("results")
    }
    return result
  }

  /**
   * Changes only global_id for the row with this id; passing null clears it.
   */
  public fun setResultGlobalId(global_id: Long?, id: Long): QueryResult<Long> {
    val result = driver.execute(1138573931, """
        |UPDATE results SET
        |global_id = ?
        |WHERE id = ?
    """.trimMargin(), 2) {
      bindLong(0, global_id)
      bindLong(1, id)
    }
    notifyQueries(1138573931) { emit ->
      emit("results")
    }
    return result
  }

  /**
   * Both id and user_id must match, so a call with the wrong user deletes nothing and returns 0.
   */
  public fun deleteResult(id: Long, user_id: Long): QueryResult<Long> {
    val result = driver.execute(2100322010, """
        |DELETE FROM results
        |WHERE id = ? AND user_id = ?
    """.trimMargin(), 2) {
      bindLong(0, id)
      bindLong(1, user_id)
    }
    notifyQueries(2100322010) { emit ->
      emit("results")
    }
    return result
  }

  /**
   * A null global_id deletes every row without one, across all users, because the clause becomes
   * IS NULL.
   */
  public fun deleteResultByGlobalId(global_id: Long?): QueryResult<Long> {
    val result = driver.execute(null, """
        |DELETE FROM results
        |WHERE global_id ${ if (global_id == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
      bindLong(0, global_id)
    }
    notifyQueries(2020330511) { emit ->
      emit("results")
    }
    return result
  }

  /**
   * Removes every result of that element and type for the user, whatever its session or date.
   */
  public fun deleteResultsForElement(
    user_id: Long,
    element_id: Long,
    element_type: Long,
  ): QueryResult<Long> {
    val result = driver.execute(1739506604, """
        |DELETE FROM results
        |WHERE user_id = ? AND element_id = ? AND element_type = ?
    """.trimMargin(), 3) {
      bindLong(0, user_id)
      bindLong(1, element_id)
      bindLong(2, element_type)
    }
    notifyQueries(1739506604) { emit ->
      emit("results")
    }
    return result
  }

  /**
   * A null session_id deletes the user's results that have no session; the statement text varies
   * with it, hence the null identifier.
   */
  public fun deleteResultsBySessionId(user_id: Long, session_id: Long?): QueryResult<Long> {
    val result = driver.execute(null, """
        |DELETE FROM results
        |WHERE user_id = ? AND session_id ${ if (session_id == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
      bindLong(0, user_id)
      bindLong(1, session_id)
    }
    notifyQueries(1464671521) { emit ->
      emit("results")
    }
    return result
  }

  /**
   * The first argument is the new owner and the second the current one: changeResultsUser(5, 2)
   * moves every row of user 2 to user 5 and returns how many moved.
   */
  public fun changeResultsUser(user_id: Long, user_id_: Long): QueryResult<Long> {
    val result = driver.execute(1855632671, """
        |UPDATE results SET
        |user_id = ?
        |WHERE user_id = ?
    """.trimMargin(), 2) {
      // Index 0 fills the SET value and index 1 the WHERE value, matching the parameter order.
      bindLong(0, user_id)
      bindLong(1, user_id_)
    }
    notifyQueries(1855632671) { emit ->
      emit("results")
    }
    return result
  }

  /**
   * Deletes every result of the user; the returned count is 0 when there were none.
   */
  public fun clearUserResults(user_id: Long): QueryResult<Long> {
    val result = driver.execute(-1161333424, """
        |DELETE FROM results
        |WHERE user_id = ?
    """.trimMargin(), 1) {
      bindLong(0, user_id)
    }
    notifyQueries(-1161333424) { emit ->
      emit("results")
    }
    return result
  }

  /**
   * Each row of the user has its global_id cleared and its user_id set to -1. Afterwards those
   * rows are found only by user_id -1, and getResultByGlobalId(null) also matches them.
   */
  public fun unlinkedUserResults(user_id: Long): QueryResult<Long> {
    val result = driver.execute(-797200665, """
        |UPDATE results SET
        |global_id = NULL, user_id = -1
        |WHERE user_id = ?
    """.trimMargin(), 1) {
      bindLong(0, user_id)
    }
    notifyQueries(-797200665) { emit ->
      emit("results")
    }
    return result
  }

  /**
   * Keeps its arguments as fields so that execute binds the same values every time the query runs
   * again after a change; the row mapper goes to the Query base class.
   */
  private inner class GetResultQuery<out T : Any>(
    public val id: Long,
    public val user_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers under "results", the same key every write method emits, so this query is told to
     * run again after any write.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("results", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("results", listener = listener)
    }

    /**
     * The mapper here is the cursor-level one supplied by Query when it runs, not the row mapper
     * given to the constructor.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(904558369, """
    |SELECT results.id, results.global_id, results.user_id, results.element_id, results.element_type, results.session_id, results.datetime, results.time, results.reps, results.weight, results.distance, results.last_modified FROM results
    |WHERE id = ? AND user_id = ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, id)
      bindLong(1, user_id)
    }

    override fun toString(): String = "Results.sq:getResult"
  }

  /**
   * Holds a nullable global_id; its nullness chooses the SQL operator each time execute runs.
   */
  private inner class GetResultByGlobalIdQuery<out T : Any>(
    public val global_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("results", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("results", listener = listener)
    }

    /**
     * The identifier is null because the SQL text differs with global_id's nullness; a fixed
     * identifier would tie one cached statement to two different texts.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT results.id, results.global_id, results.user_id, results.element_id, results.element_type, results.session_id, results.datetime, results.time, results.reps, results.weight, results.distance, results.last_modified FROM results
    |WHERE global_id ${ if (global_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, global_id)
    }

    override fun toString(): String = "Results.sq:getResultByGlobalId"
  }

  private inner class GetResultsBySessionIdQuery<out T : Any>(
    public val user_id: Long,
    public val session_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("results", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("results", listener = listener)
    }

    /**
     * Only session_id switches between IS and =; user_id is non-null and always uses =.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT results.id, results.global_id, results.user_id, results.element_id, results.element_type, results.session_id, results.datetime, results.time, results.reps, results.weight, results.distance, results.last_modified FROM results
    |WHERE user_id = ? AND session_id ${ if (session_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, user_id)
      bindLong(1, session_id)
    }

    override fun toString(): String = "Results.sq:getResultsBySessionId"
  }

  private inner class GetAllResultsForElementQuery<out T : Any>(
    public val user_id: Long,
    public val element_id: Long,
    public val element_type: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("results", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("results", listener = listener)
    }

    /**
     * Sorted newest first; the order among rows with equal datetime is left to the database.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(183711468, """
    |SELECT results.id, results.global_id, results.user_id, results.element_id, results.element_type, results.session_id, results.datetime, results.time, results.reps, results.weight, results.distance, results.last_modified FROM results
    |WHERE user_id = ? AND element_id = ? AND element_type = ?
    |ORDER BY datetime DESC
    """.trimMargin(), mapper, 3) {
      bindLong(0, user_id)
      bindLong(1, element_id)
      bindLong(2, element_type)
    }

    override fun toString(): String = "Results.sq:getAllResultsForElement"
  }

  private inner class GetResultsForElementQuery<out T : Any>(
    public val user_id: Long,
    public val element_id: Long,
    public val element_type: Long,
    public val datetime: Long,
    public val datetime_: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("results", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("results", listener = listener)
    }

    /**
     * Both datetime bounds are inclusive, in the order lower then upper.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1602582267, """
    |SELECT results.id, results.global_id, results.user_id, results.element_id, results.element_type, results.session_id, results.datetime, results.time, results.reps, results.weight, results.distance, results.last_modified FROM results
    |WHERE user_id = ? AND element_id = ? AND element_type = ? AND datetime >= ? AND datetime <= ?
    |ORDER BY datetime DESC
    """.trimMargin(), mapper, 5) {
      bindLong(0, user_id)
      bindLong(1, element_id)
      bindLong(2, element_type)
      bindLong(3, datetime)
      bindLong(4, datetime_)
    }

    override fun toString(): String = "Results.sq:getResultsForElement"
  }

  private inner class GetResultsForDateTimeRangeQuery<out T : Any>(
    public val user_id: Long,
    public val element_id: Long,
    public val element_type: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("results", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("results", listener = listener)
    }

    /**
     * Filters only by user, element and type; the result matches GetAllResultsForElementQuery with
     * the same arguments.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1307746731, """
    |SELECT results.id, results.global_id, results.user_id, results.element_id, results.element_type, results.session_id, results.datetime, results.time, results.reps, results.weight, results.distance, results.last_modified FROM results
    |WHERE user_id = ? AND element_id = ? AND element_type = ?
    |ORDER BY datetime DESC
    """.trimMargin(), mapper, 3) {
      bindLong(0, user_id)
      bindLong(1, element_id)
      bindLong(2, element_type)
    }

    override fun toString(): String = "Results.sq:getResultsForDateTimeRange"
  }

  private inner class LastResultIdQuery<out T : Any>(
    public val user_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("results", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("results", listener = listener)
    }

    /**
     * Always returns exactly one row, holding NULL when the user has no results.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(846565376, """
    |SELECT MAX(id) FROM results
    |WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, user_id)
    }

    override fun toString(): String = "Results.sq:lastResultId"
  }

  private inner class GetMaxRepsWithParamsQuery<out T : Any>(
    public val user_id: Long,
    public val element_id: Long,
    public val element_type: Long,
    public val weight: Long?,
    public val weight_: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("results", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("results", listener = listener)
    }

    /**
     * Rows whose weight is NULL never satisfy the range, so they do not count toward MAX(reps).
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1560346370, """
    |SELECT MAX(reps) FROM results
    |WHERE user_id = ? AND element_id = ? AND element_type = ?
    |AND weight >= ? AND weight <= ?
    """.trimMargin(), mapper, 5) {
      bindLong(0, user_id)
      bindLong(1, element_id)
      bindLong(2, element_type)
      bindLong(3, weight)
      bindLong(4, weight_)
    }

    override fun toString(): String = "Results.sq:getMaxRepsWithParams"
  }

  private inner class GetMaxWeightWithParamsQuery<out T : Any>(
    public val user_id: Long,
    public val element_id: Long,
    public val element_type: Long,
    public val reps: Long?,
    public val reps_: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("results", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("results", listener = listener)
    }

    /**
     * Rows whose reps is NULL fail the range test and are left out of MAX(weight).
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-773371004, """
    |SELECT MAX(weight) FROM results
    |WHERE user_id = ? AND element_id = ? AND element_type = ?
    |AND reps >= ? AND reps <= ?
    """.trimMargin(), mapper, 5) {
      bindLong(0, user_id)
      bindLong(1, element_id)
      bindLong(2, element_type)
      bindLong(3, reps)
      bindLong(4, reps_)
    }

    override fun toString(): String = "Results.sq:getMaxWeightWithParams"
  }

  private inner class MaxRepsPerSessionQuery<out T : Any>(
    public val user_id: Long,
    public val element_id: Long,
    public val element_type: Long,
    public val datetime: Long,
    public val datetime_: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("results", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("results", listener = listener)
    }

    /**
     * The inner query finds, for each session, the highest reps within the user, element, type and
     * inclusive datetime range. The join, with the same filters applied to the outer rows, then
     * returns every row of that element whose session and reps equal that maximum, so two sets
     * tied at 12 reps in one session both come back. Rows with a null
     * session_id or null reps never satisfy the join, because NULL = NULL is not true in SQL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-799208607, """
    |SELECT
    |    res.id,
    |    res.global_id,
    |    res.user_id,
    |    res.element_id,
    |    res.element_type,
    |    res.session_id,
    |    res.datetime,
    |    res.time,
    |    res.reps,
    |    res.weight,
    |    res.distance,
    |    res.last_modified
    |FROM results res
    |JOIN (
    |    SELECT session_id, MAX(reps) AS reps FROM results
    |    WHERE user_id = ? AND element_id = ? AND element_type = ? AND datetime >= ? AND datetime <= ?
    |    GROUP BY session_id
    |) maxRes ON res.session_id = maxRes.session_id AND res.reps = maxRes.reps
    |WHERE res.user_id = ? AND res.element_id = ? AND res.element_type = ? AND res.datetime >= ? AND res.datetime <= ?
    |ORDER BY res.datetime DESC
    """.trimMargin(), mapper, 10) {
      // The first five binds fill the subquery placeholders and indexes 5 to 9 repeat the same
      // values for the outer WHERE; the count of 10 passed above must equal the number of
      // placeholders.
      bindLong(0, user_id)
      bindLong(1, element_id)
      bindLong(2, element_type)
      bindLong(3, datetime)
      bindLong(4, datetime_)
      bindLong(5, user_id)
      bindLong(6, element_id)
      bindLong(7, element_type)
      bindLong(8, datetime)
      bindLong(9, datetime_)
    }

    override fun toString(): String = "Results.sq:maxRepsPerSession"
  }

  private inner class MaxRepsQuery<out T : Any>(
    public val user_id: Long,
    public val element_id: Long,
    public val element_type: Long,
    public val datetime: Long,
    public val datetime_: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("results", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("results", listener = listener)
    }

    /**
     * Returns a single row holding MAX(reps) over the inclusive range, or NULL when nothing
     * matches.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1555801464, """
    |SELECT MAX(reps) FROM results
    |WHERE user_id = ? AND element_id = ? AND element_type = ? AND datetime >= ? AND datetime <= ?
    |ORDER BY datetime DESC
    """.trimMargin(), mapper, 5) {
      bindLong(0, user_id)
      bindLong(1, element_id)
      bindLong(2, element_type)
      bindLong(3, datetime)
      bindLong(4, datetime_)
    }

    override fun toString(): String = "Results.sq:maxReps"
  }
}

/*
 * Gives typed reads and writes over the db_info, users and notes tables through a SQLDelight
 * SqlDriver. Reads return Query objects that turn each cursor row, column by column in SELECT
 * order, into either a caller's mapper result or a Db_info, Users or Notes row. The two note reads
 * use inner query classes that hold their bound parameters and listen on the "notes" table key.
 * Every write runs one statement through driver.execute and then notifies listeners of the single
 * table it changed, so live queries on that table run again. Height passes through usersAdapter:
 * it is stored with bindLong and read with getLong, and callers see it as a Double.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The driver and notifyQueries used below come from TransacterImpl; usersAdapter is used only to
 * encode and decode the users height column.
 */
public class TrainerDbQueries(
  driver: SqlDriver,
  private val usersAdapter: Users.Adapter,
) : TransacterImpl(driver) {
  /**
   * There is no WHERE clause, so every db_info row is returned. Columns are read by index 0..2 in
   * SELECT order, and the !! makes a NULL in any of them throw a NullPointerException instead of
   * reaching the mapper.
   */
  public fun <T : Any> getVersion(mapper: (
    id: Long,
    datetime: Long,
    version: Long,
  ) -> T): Query<T> = Query(-82912207, arrayOf("db_info"), driver, "TrainerDb.sq", "getVersion",
      """
      |SELECT db_info.id, db_info.datetime, db_info.version
      |FROM db_info
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!
    )
  }

  /**
   * Maps each row straight into Db_info, keeping the column order of the generic overload.
   */
  public fun getVersion(): Query<Db_info> = getVersion { id, datetime, version ->
    Db_info(
      id,
      datetime,
      version
    )
  }

  /**
   * Returns every row of users, because there is no filter. date_of_birth, profile_picture,
   * is_verified and last_modified may be null, and height is decoded by the adapter only when the
   * stored value is not NULL.
   */
  public fun <T : Any> getUser(mapper: (
    id: Long,
    email: String,
    username: String,
    full_name: String,
    bio: String,
    gender: String,
    date_of_birth: String?,
    height: Double?,
    measurement_system: String,
    profile_picture: String?,
    is_verified: Long?,
    last_modified: Long?,
  ) -> T): Query<T> = Query(-1403514094, arrayOf("users"), driver, "TrainerDb.sq", "getUser",
      """
      |SELECT users.id, users.email, users.username, users.full_name, users.bio, users.gender, users.date_of_birth, users.height, users.measurement_system, users.profile_picture, users.is_verified, users.last_modified
      |FROM users
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6),
      cursor.getLong(7)?.let { usersAdapter.heightAdapter.decode(it) },
      cursor.getString(8)!!,
      cursor.getString(9),
      cursor.getLong(10),
      cursor.getLong(11)
    )
  }

  public fun getUser(): Query<Users> = getUser { id, email, username, full_name, bio, gender, date_of_birth, height, measurement_system, profile_picture, is_verified, last_modified ->
    Users(
      id,
      email,
      username,
      full_name,
      bio,
      gender,
      date_of_birth,
      height,
      measurement_system,
      profile_picture,
      is_verified,
      last_modified
    )
  }

  /**
   * Takes a bound parameter, so it goes through GetNotesQuery. The cursor indices here must match
   * the column order of that class's SELECT.
   */
  public fun <T : Any> getNotes(user_id: Long, mapper: (
    id: Long,
    global_id: Long?,
    user_id: Long,
    datetime: Long,
    content: String,
    last_modified: Long,
  ) -> T): Query<T> = GetNotesQuery(user_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!
    )
  }

  /**
   * The lambda parameter is named user_id_ so it does not shadow the function's user_id argument.
   */
  public fun getNotes(user_id: Long): Query<Notes> = getNotes(user_id) { id, global_id, user_id_, datetime, content, last_modified ->
    Notes(
      id,
      global_id,
      user_id_,
      datetime,
      content,
      last_modified
    )
  }

  /**
   * datetime and datetime_ are inclusive lower and upper bounds. With bounds 100 and 200, notes at
   * 100, 150 and 200 match but a note at 201 does not, and a lower bound above the upper bound
   * matches nothing.
   */
  public fun <T : Any> getNotesForDateRange(
    user_id: Long,
    datetime: Long,
    datetime_: Long,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      datetime: Long,
      content: String,
      last_modified: Long,
    ) -> T
  ): Query<T> = GetNotesForDateRangeQuery(user_id, datetime, datetime_) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!
    )
  }

  public fun getNotesForDateRange(
    user_id: Long,
    datetime: Long,
    datetime_: Long,
  ): Query<Notes> = getNotesForDateRange(user_id, datetime, datetime_) { id, global_id, user_id_,
      datetime_1, content, last_modified ->
    Notes(
      id,
      global_id,
      user_id_,
      datetime_1,
      content,
      last_modified
    )
  }

  /**
   * id is left out of the column list, so the caller never supplies it. The returned QueryResult
   * carries the driver's count of affected rows.
   */
  public fun insertInfo(datetime: Long, version: Long): QueryResult<Long> {
    val result = driver.execute(-505537898, """
    |INSERT INTO db_info(datetime, version)
    |VALUES(?, ?)
    """.trimMargin(), 2) {
      // Bind indices start at zero and must follow the order of the ? placeholders.
      bindLong(0, datetime)
      bindLong(1, version)
    }
    // Notification comes after the statement so re-run queries see the new row. It fires even if
    // no row changed.
    notifyQueries(-505537898) { emit ->
      emit("db_info")
    }
    return result
  }

  /**
   * id is bound last because it fills the WHERE placeholder. An id with no matching row changes
   * nothing and the result count is 0.
   */
  public fun updateVersion(
    datetime: Long,
    version: Long,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-607365664, """
    |UPDATE db_info SET
    |datetime = ?, version = ?
    |WHERE id = ?
    """.trimMargin(), 3) {
      bindLong(0, datetime)
      bindLong(1, version)
      bindLong(2, id)
    }
    notifyQueries(-607365664) { emit ->
      emit("db_info")
    }
    return result
  }

  /**
   * Parameters follow the INSERT column order, all 12 bound in sequence.
   */
  public fun insertUser(
    id: Long?,
    email: String,
    username: String,
    full_name: String,
    bio: String,
    gender: String,
    date_of_birth: String?,
    height: Double?,
    measurement_system: String,
    profile_picture: String?,
    is_verified: Long?,
    last_modified: Long?,
  ): QueryResult<Long> {
    val result = driver.execute(-505175629, """
    |INSERT INTO users(id, email, username, full_name, bio, gender, date_of_birth, height, measurement_system, profile_picture, is_verified, last_modified)
    |VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 12) {
          bindLong(0, id)
          bindString(1, email)
          bindString(2, username)
          bindString(3, full_name)
          bindString(4, bio)
          bindString(5, gender)
          bindString(6, date_of_birth)
          // A null height is bound as NULL without calling the adapter; otherwise encode turns the
          // Double into the stored Long.
          bindLong(7, height?.let { usersAdapter.heightAdapter.encode(it) })
          bindString(8, measurement_system)
          bindString(9, profile_picture)
          bindLong(10, is_verified)
          bindLong(11, last_modified)
        }
    notifyQueries(-505175629) { emit ->
      emit("users")
    }
    return result
  }

  /**
   * Parameter order follows the SET clause, so username comes before email, unlike insertUser;
   * positional callers must keep this order. Every column is overwritten, and a null argument
   * clears it.
   */
  public fun updateUser(
    username: String,
    email: String,
    full_name: String,
    bio: String,
    gender: String,
    date_of_birth: String?,
    height: Double?,
    measurement_system: String,
    profile_picture: String?,
    is_verified: Long?,
    last_modified: Long?,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-1767272509, """
    |UPDATE users SET
    |username = ?, email = ?, full_name = ?, bio = ?, gender = ?, date_of_birth = ?, height = ?, measurement_system = ?, profile_picture = ?, is_verified = ?, last_modified = ?
    |WHERE id = ?
    """.trimMargin(), 12) {
          bindString(0, username)
          bindString(1, email)
          bindString(2, full_name)
          bindString(3, bio)
          bindString(4, gender)
          bindString(5, date_of_birth)
          // Same height conversion as insertUser, at SET position 6.
          bindLong(6, height?.let { usersAdapter.heightAdapter.encode(it) })
          bindString(7, measurement_system)
          bindString(8, profile_picture)
          bindLong(9, is_verified)
          bindLong(10, last_modified)
          bindLong(11, id)
        }
    notifyQueries(-1767272509) { emit ->
      emit("users")
    }
    return result
  }

  /**
   * Only users listeners are notified, so live note queries are not re-run by this call even when
   * notes refer to the deleted id.
   */
  public fun deleteUser(id: Long): QueryResult<Long> {
    val result = driver.execute(293247909, """
    |DELETE FROM users
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindLong(0, id)
    }
    notifyQueries(293247909) { emit ->
      emit("users")
    }
    return result
  }

  public fun deleteAllUsers(): QueryResult<Long> {
    // The statement has no placeholders, so the parameter count is 0 and no binder lambda is
    // passed.
    val result = driver.execute(-797559871, """DELETE FROM users""", 0)
    notifyQueries(-797559871) { emit ->
      emit("users")
    }
    return result
  }

  /**
   * id is not inserted, and global_id may be null.
   */
  public fun addNote(
    global_id: Long?,
    user_id: Long,
    datetime: Long,
    content: String,
    last_modified: Long,
  ): QueryResult<Long> {
    val result = driver.execute(1817780996, """
    |INSERT INTO notes(global_id, user_id, datetime, content, last_modified)
    |VALUES(?, ?, ?, ?, ?)
    """.trimMargin(), 5) {
      bindLong(0, global_id)
      bindLong(1, user_id)
      bindLong(2, datetime)
      bindString(3, content)
      bindLong(4, last_modified)
    }
    notifyQueries(1817780996) { emit ->
      emit("notes")
    }
    return result
  }

  /**
   * Both id and user_id must match, so passing a note id with another user's id deletes nothing
   * and the result is 0.
   */
  public fun deleteNote(id: Long, user_id: Long): QueryResult<Long> {
    val result = driver.execute(293035980, """
    |DELETE FROM notes
    |WHERE id = ? AND user_id = ?
    """.trimMargin(), 2) {
      bindLong(0, id)
      bindLong(1, user_id)
    }
    notifyQueries(293035980) { emit ->
      emit("notes")
    }
    return result
  }

  /**
   * The row is matched by id alone, and user_id sits in the SET list, so this call can also move a
   * note to another user.
   */
  public fun updateNote(
    global_id: Long?,
    user_id: Long,
    datetime: Long,
    content: String,
    last_modified: Long,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-1767484438, """
    |UPDATE notes SET
    |global_id = ?, user_id = ?, datetime = ?, content = ?, last_modified = ?
    |WHERE id = ?
    """.trimMargin(), 6) {
      bindLong(0, global_id)
      bindLong(1, user_id)
      bindLong(2, datetime)
      bindString(3, content)
      bindLong(4, last_modified)
      bindLong(5, id)
    }
    notifyQueries(-1767484438) { emit ->
      emit("notes")
    }
    return result
  }

  /**
   * The first argument is the new owner and user_id_ is the current one. For example,
   * changeNotesUser(7, -1) sets user_id to 7 on every note whose user_id is -1, which are the rows
   * unlinkUserNotes leaves behind.
   */
  public fun changeNotesUser(user_id: Long, user_id_: Long): QueryResult<Long> {
    val result = driver.execute(-2119961043, """
    |UPDATE notes SET
    |user_id = ?
    |WHERE user_id = ?
    """.trimMargin(), 2) {
      bindLong(0, user_id)
      bindLong(1, user_id_)
    }
    notifyQueries(-2119961043) { emit ->
      emit("notes")
    }
    return result
  }

  /**
   * Deletes every note whose user_id matches; the result count is the number removed.
   */
  public fun clearUserNotes(user_id: Long): QueryResult<Long> {
    val result = driver.execute(-1620218376, """
    |DELETE FROM notes
    |WHERE user_id = ?
    """.trimMargin(), 1) {
      bindLong(0, user_id)
    }
    notifyQueries(-1620218376) { emit ->
      emit("notes")
    }
    return result
  }

  /**
   * Keeps the notes but clears global_id and sets user_id to -1 on every note of the given user.
   */
  public fun unlinkUserNotes(user_id: Long): QueryResult<Long> {
    val result = driver.execute(-1417776460, """
    |UPDATE notes SET
    |global_id = NULL, user_id = -1
    |WHERE user_id = ?
    """.trimMargin(), 1) {
      bindLong(0, user_id)
    }
    notifyQueries(-1417776460) { emit ->
      emit("notes")
    }
    return result
  }

  /**
   * Registering on the "notes" key means a write by any notes method re-runs this query, even when
   * only other users' notes changed. execute runs the SELECT again each time with the stored
   * user_id.
   */
  private inner class GetNotesQuery<out T : Any>(
    public val user_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("notes", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("notes", listener = listener)
    }

    /**
     * The parameter count of 1 must equal the number of ? in the SQL, and the passed mapper reads
     * the cursor produced here.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-565833638, """
    |SELECT notes.id, notes.global_id, notes.user_id, notes.datetime, notes.content, notes.last_modified FROM notes
    |WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
          bindLong(0, user_id)
        }

    /**
     * The label joins the .sq file name with the query name.
     */
    override fun toString(): String = "TrainerDb.sq:getNotes"
  }

  /**
   * Holds the owner and both inclusive bounds, and listens on "notes" like GetNotesQuery, so any
   * note write triggers a re-run.
   */
  private inner class GetNotesForDateRangeQuery<out T : Any>(
    public val user_id: Long,
    public val datetime: Long,
    public val datetime_: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("notes", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("notes", listener = listener)
    }

    /**
     * Binds in placeholder order: user_id first, then the lower bound datetime, then the upper
     * bound datetime_. Swapping the two bounds would return no rows whenever they differ.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1978890016, """
    |SELECT notes.id, notes.global_id, notes.user_id, notes.datetime, notes.content, notes.last_modified FROM notes
    |WHERE user_id = ? AND datetime >= ? AND datetime <= ?
    """.trimMargin(), mapper, 3) {
          bindLong(0, user_id)
          bindLong(1, datetime)
          bindLong(2, datetime_)
        }

    /**
     * The label matches the public method name getNotesForDateRange.
     */
    override fun toString(): String = "TrainerDb.sq:getNotesForDateRange"
  }
}

/*
 * Gives typed read and write access to access_table rows through a SQLDelight driver. Each read
 * method returns a Query object that stores its filter values and runs its SELECT only when
 * executed, turning each cursor row into a value through a caller-supplied mapper or into an
 * Access_table. Each write runs one SQL statement and then notifies under the "access_table" key.
 * Every query class here listens on that same key, so any insert, update or delete makes all live
 * access queries run again.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Inherits transaction handling and notifyQueries from TransacterImpl. The driver passed in is
 * shared by every statement and query below.
 */
public class AccessQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor positions 0 to 7 follow the column order of the SELECT in the query classes below, so
   * changing one side alone maps values to the wrong fields. Only positions 4 and 5 (entity_id,
   * entity_tag) are read without !!, because they may be NULL. A NULL in any other column throws a
   * NullPointerException while mapping.
   */
  public fun <T : Any> getAccessByUser(user_id: Long, mapper: (
    id: Long,
    user_id: Long,
    owner_id: Long,
    entity_type: Long,
    entity_id: Long?,
    entity_tag: String?,
    access: Long,
    last_modified: Long,
  ) -> T): Query<T> = GetAccessByUserQuery(user_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getLong(6)!!,
      cursor.getLong(7)!!
    )
  }

  /**
   * Default mapping into Access_table. The trailing underscore in user_id_ only avoids shadowing
   * the outer user_id parameter; the value stored is the row's own column.
   */
  public fun getAccessByUser(user_id: Long): Query<Access_table> = getAccessByUser(user_id) { id,
      user_id_, owner_id, entity_type, entity_id, entity_tag, access, last_modified ->
    Access_table(
      id,
      user_id_,
      owner_id,
      entity_type,
      entity_id,
      entity_tag,
      access,
      last_modified
    )
  }

  /**
   * Matches rows on both user_id and entity_type. The SELECT has no ORDER BY, so row order is
   * whatever the database returns.
   */
  public fun <T : Any> getAccessByUserAndEntityType(
    user_id: Long,
    entity_type: Long,
    mapper: (
      id: Long,
      user_id: Long,
      owner_id: Long,
      entity_type: Long,
      entity_id: Long?,
      entity_tag: String?,
      access: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> = GetAccessByUserAndEntityTypeQuery(user_id, entity_type) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getLong(6)!!,
      cursor.getLong(7)!!
    )
  }

  public fun getAccessByUserAndEntityType(user_id: Long, entity_type: Long):
      Query<Access_table> = getAccessByUserAndEntityType(user_id, entity_type) { id, user_id_,
      owner_id, entity_type_, entity_id, entity_tag, access, last_modified ->
    Access_table(
      id,
      user_id_,
      owner_id,
      entity_type_,
      entity_id,
      entity_tag,
      access,
      last_modified
    )
  }

  /**
   * Matches rows for one user granted by one owner, across all entity types.
   */
  public fun <T : Any> getAccessByUserAndOwner(
    user_id: Long,
    owner_id: Long,
    mapper: (
      id: Long,
      user_id: Long,
      owner_id: Long,
      entity_type: Long,
      entity_id: Long?,
      entity_tag: String?,
      access: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> = GetAccessByUserAndOwnerQuery(user_id, owner_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getLong(6)!!,
      cursor.getLong(7)!!
    )
  }

  public fun getAccessByUserAndOwner(user_id: Long, owner_id: Long): Query<Access_table> =
      getAccessByUserAndOwner(user_id, owner_id) { id, user_id_, owner_id_, entity_type, entity_id,
      entity_tag, access, last_modified ->
    Access_table(
      id,
      user_id_,
      owner_id_,
      entity_type,
      entity_id,
      entity_tag,
      access,
      last_modified
    )
  }

  /**
   * Narrows the owner lookup further to a single entity_type.
   */
  public fun <T : Any> getAccessByUserAndOwnerAndEntityType(
    user_id: Long,
    owner_id: Long,
    entity_type: Long,
    mapper: (
      id: Long,
      user_id: Long,
      owner_id: Long,
      entity_type: Long,
      entity_id: Long?,
      entity_tag: String?,
      access: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> =
      GetAccessByUserAndOwnerAndEntityTypeQuery(user_id, owner_id, entity_type) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getLong(6)!!,
      cursor.getLong(7)!!
    )
  }

  public fun getAccessByUserAndOwnerAndEntityType(
    user_id: Long,
    owner_id: Long,
    entity_type: Long,
  ): Query<Access_table> =
      getAccessByUserAndOwnerAndEntityType(user_id, owner_id, entity_type) { id, user_id_,
      owner_id_, entity_type_, entity_id, entity_tag, access, last_modified ->
    Access_table(
      id,
      user_id_,
      owner_id_,
      entity_type_,
      entity_id,
      entity_tag,
      access,
      last_modified
    )
  }

  /**
   * entity_id may be null. In that case the query matches rows whose entity_id is NULL instead of
   * matching nothing; see the query class below.
   */
  public fun <T : Any> getAccessByUserAndOwnerAndEntityTypeAndEntityId(
    user_id: Long,
    owner_id: Long,
    entity_type: Long,
    entity_id: Long?,
    mapper: (
      id: Long,
      user_id: Long,
      owner_id: Long,
      entity_type: Long,
      entity_id: Long?,
      entity_tag: String?,
      access: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> =
      GetAccessByUserAndOwnerAndEntityTypeAndEntityIdQuery(user_id, owner_id, entity_type, entity_id)
      { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getLong(6)!!,
      cursor.getLong(7)!!
    )
  }

  public fun getAccessByUserAndOwnerAndEntityTypeAndEntityId(
    user_id: Long,
    owner_id: Long,
    entity_type: Long,
    entity_id: Long?,
  ): Query<Access_table> =
      getAccessByUserAndOwnerAndEntityTypeAndEntityId(user_id, owner_id, entity_type, entity_id) {
      id, user_id_, owner_id_, entity_type_, entity_id_, entity_tag, access, last_modified ->
    Access_table(
      id,
      user_id_,
      owner_id_,
      entity_type_,
      entity_id_,
      entity_tag,
      access,
      last_modified
    )
  }

  /**
   * entity_tag may be null and then matches rows with a NULL entity_tag, as with the entity_id
   * lookup above.
   */
  public fun <T : Any> getAccessByUserAndOwnerAndEntityTypeAndEntityTag(
    user_id: Long,
    owner_id: Long,
    entity_type: Long,
    entity_tag: String?,
    mapper: (
      id: Long,
      user_id: Long,
      owner_id: Long,
      entity_type: Long,
      entity_id: Long?,
      entity_tag: String?,
      access: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> =
      GetAccessByUserAndOwnerAndEntityTypeAndEntityTagQuery(user_id, owner_id, entity_type,
      entity_tag) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getLong(6)!!,
      cursor.getLong(7)!!
    )
  }

  public fun getAccessByUserAndOwnerAndEntityTypeAndEntityTag(
    user_id: Long,
    owner_id: Long,
    entity_type: Long,
    entity_tag: String?,
  ): Query<Access_table> =
      getAccessByUserAndOwnerAndEntityTypeAndEntityTag(user_id, owner_id, entity_type, entity_tag) {
      id, user_id_, owner_id_, entity_type_, entity_id, entity_tag_, access, last_modified ->
    Access_table(
      id,
      user_id_,
      owner_id_,
      entity_type_,
      entity_id,
      entity_tag_,
      access,
      last_modified
    )
  }

  /**
   * INSERT OR REPLACE means that when the new row breaks a uniqueness constraint on access_table,
   * SQLite deletes the conflicting row and inserts this one instead of failing. No id is bound, so
   * the database assigns it. The returned QueryResult carries the driver's count of affected rows.
   */
  public fun insert(
    user_id: Long,
    owner_id: Long,
    entity_type: Long,
    entity_id: Long?,
    entity_tag: String?,
    access: Long,
    last_modified: Long,
  ): QueryResult<Long> {
    // The constant identifier lets the driver cache and reuse the prepared statement. The argument
    // 7 is the parameter count and must equal the number of ? placeholders.
    val result = driver.execute(1422003069,
        """
        |INSERT OR REPLACE INTO access_table(user_id, owner_id, entity_type, entity_id, entity_tag, access, last_modified)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
          bindLong(0, user_id)
          bindLong(1, owner_id)
          bindLong(2, entity_type)
          // A null entity_id is bound as SQL NULL.
          bindLong(3, entity_id)
          // A null entity_tag is bound as SQL NULL.
          bindString(4, entity_tag)
          bindLong(5, access)
          bindLong(6, last_modified)
        }
    // Notification comes after the statement, so listeners re-query the changed table. Inside a
    // transaction, TransacterImpl holds the notification until the transaction finishes.
    notifyQueries(1422003069) { emit ->
      emit("access_table")
    }
    return result
  }

  /**
   * Deletes by primary id. An id with no row affects zero rows, but listeners are still notified.
   */
  public fun delete(id: Long): QueryResult<Long> {
    val result = driver.execute(1270337135, """DELETE FROM access_table WHERE id = ?""", 1) {
          bindLong(0, id)
        }
    notifyQueries(1270337135) { emit ->
      emit("access_table")
    }
    return result
  }

  /**
   * Every column except id is overwritten, so callers must pass the current values of any fields
   * they don't mean to change. id comes last to match the position of its placeholder in the WHERE
   * clause.
   */
  public fun update(
    user_id: Long,
    owner_id: Long,
    entity_type: Long,
    entity_id: Long?,
    entity_tag: String?,
    access: Long,
    last_modified: Long,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(1766949261,
        """
        |UPDATE access_table
        |SET user_id = ?, owner_id = ?, entity_type = ?, entity_id = ?, entity_tag = ?, access = ?, last_modified = ?
        |WHERE id = ?
        """.trimMargin(), 8) {
          bindLong(0, user_id)
          bindLong(1, owner_id)
          bindLong(2, entity_type)
          bindLong(3, entity_id)
          bindString(4, entity_tag)
          bindLong(5, access)
          bindLong(6, last_modified)
          // Index 7 binds the WHERE id placeholder, after the seven SET values at 0 to 6.
          bindLong(7, id)
        }
    notifyQueries(1766949261) { emit ->
      emit("access_table")
    }
    return result
  }

  /**
   * Removes every row for one user. For example, a user with three rows gives a result of 3.
   */
  public fun clear(user_id: Long): QueryResult<Long> {
    val result = driver.execute(40256777, """DELETE FROM access_table WHERE user_id = ?""", 1) {
          bindLong(0, user_id)
        }
    notifyQueries(40256777) { emit ->
      emit("access_table")
    }
    return result
  }

  /**
   * Removes every row granted by one owner, whichever user holds it.
   */
  public fun clearAccessFromOwner(owner_id: Long): QueryResult<Long> {
    val result = driver.execute(-299892772, """DELETE FROM access_table WHERE owner_id = ?""", 1) {
          bindLong(0, owner_id)
        }
    notifyQueries(-299892772) { emit ->
      emit("access_table")
    }
    return result
  }

  /**
   * Keeps its filter values as fields so execute can bind them again each time the query re-runs
   * after a notification.
   */
  private inner class GetAccessByUserQuery<out T : Any>(
    public val user_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on the whole table, not on this query's filter. A write for any user therefore
     * also triggers this query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("access_table", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("access_table", listener = listener)
    }

    /**
     * The mapper here is the result-level function supplied when the query is executed, not the
     * row mapper passed to the constructor.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-67545736,
        """
        |SELECT access_table.id, access_table.user_id, access_table.owner_id, access_table.entity_type, access_table.entity_id, access_table.entity_tag, access_table.access, access_table.last_modified FROM access_table WHERE user_id = ?
        """.trimMargin(), mapper, 1) {
      // Index 0 binds the only placeholder, user_id.
      bindLong(0, user_id)
    }

    /**
     * Labels the query by its .sq file and name, for debugging output.
     */
    override fun toString(): String = "Access.sq:getAccessByUser"
  }

  private inner class GetAccessByUserAndEntityTypeQuery<out T : Any>(
    public val user_id: Long,
    public val entity_type: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Same table-wide registration as the other query classes. Removal must use the same key, or
     * the listener stays attached.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("access_table", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("access_table", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1444155300,
        """
        |SELECT access_table.id, access_table.user_id, access_table.owner_id, access_table.entity_type, access_table.entity_id, access_table.entity_tag, access_table.access, access_table.last_modified FROM access_table WHERE user_id = ? AND entity_type = ?
        """.trimMargin(), mapper, 2) {
      // Binding order follows the placeholder order in the WHERE clause: user_id first, then
      // entity_type.
      bindLong(0, user_id)
      bindLong(1, entity_type)
    }

    override fun toString(): String = "Access.sq:getAccessByUserAndEntityType"
  }

  private inner class GetAccessByUserAndOwnerQuery<out T : Any>(
    public val user_id: Long,
    public val owner_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("access_table", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("access_table", listener = listener)
    }

    /**
     * Parameter count 2 matches the user_id and owner_id placeholders.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-164112204,
        """
        |SELECT access_table.id, access_table.user_id, access_table.owner_id, access_table.entity_type, access_table.entity_id, access_table.entity_tag, access_table.access, access_table.last_modified FROM access_table WHERE user_id = ? AND owner_id = ?
        """.trimMargin(), mapper, 2) {
      bindLong(0, user_id)
      bindLong(1, owner_id)
    }

    override fun toString(): String = "Access.sq:getAccessByUserAndOwner"
  }

  private inner class GetAccessByUserAndOwnerAndEntityTypeQuery<out T : Any>(
    public val user_id: Long,
    public val owner_id: Long,
    public val entity_type: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("access_table", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("access_table", listener = listener)
    }

    /**
     * Three bound filters give a parameter count of 3.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(848662176,
        """
        |SELECT access_table.id, access_table.user_id, access_table.owner_id, access_table.entity_type, access_table.entity_id, access_table.entity_tag, access_table.access, access_table.last_modified FROM access_table WHERE user_id = ? AND owner_id = ? AND entity_type = ?
        """.trimMargin(), mapper, 3) {
      bindLong(0, user_id)
      bindLong(1, owner_id)
      bindLong(2, entity_type)
    }

    override fun toString(): String = "Access.sq:getAccessByUserAndOwnerAndEntityType"
  }

  private inner class GetAccessByUserAndOwnerAndEntityTypeAndEntityIdQuery<out T : Any>(
    public val user_id: Long,
    public val owner_id: Long,
    public val entity_type: Long,
    public val entity_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("access_table", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("access_table", listener = listener)
    }

    /**
     * A null identifier makes the driver prepare a fresh statement, because the SQL text differs
     * depending on whether entity_id is null. For example, entity_id null gives "entity_id IS ?"
     * bound to NULL, which matches NULL rows, while 42 gives "entity_id = ?". "= NULL" never
     * matches in SQL, which is why the IS form is needed.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
        |SELECT access_table.id, access_table.user_id, access_table.owner_id, access_table.entity_type, access_table.entity_id, access_table.entity_tag, access_table.access, access_table.last_modified FROM access_table WHERE user_id = ? AND owner_id = ? AND entity_type = ? AND entity_id ${ if (entity_id == null) "IS" else "=" } ?
        """.trimMargin(), mapper, 4) {
      bindLong(0, user_id)
      bindLong(1, owner_id)
      bindLong(2, entity_type)
      // The placeholder count stays 4 in both forms, because the IS form still ends in a
      // placeholder.
      bindLong(3, entity_id)
    }

    override fun toString(): String =
        "Access.sq:getAccessByUserAndOwnerAndEntityTypeAndEntityId"
  }

  private inner class GetAccessByUserAndOwnerAndEntityTypeAndEntityTagQuery<out T : Any>(
    public val user_id: Long,
    public val owner_id: Long,
    public val entity_type: Long,
    public val entity_tag: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("access_table", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("access_table", listener = listener)
    }

    /**
     * Same null handling as the entity_id query, applied to entity_tag. A null tag yields
     * "entity_tag IS ?" and no statement caching.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """
        |SELECT access_table.id, access_table.user_id, access_table.owner_id, access_table.entity_type, access_table.entity_id, access_table.entity_tag, access_table.access, access_table.last_modified FROM access_table WHERE user_id = ? AND owner_id = ? AND entity_type = ? AND entity_tag ${ if (entity_tag == null) "IS" else "=" } ?
        """.trimMargin(), mapper, 4) {
      bindLong(0, user_id)
      bindLong(1, owner_id)
      bindLong(2, entity_type)
      // Binds NULL when entity_tag is null, which the IS form then matches against NULL rows.
      bindString(3, entity_tag)
    }

    /**
     * Labels the tag variant for debugging output, alongside the entity_id variant above.
     */
    override fun toString(): String =
        "Access.sq:getAccessByUserAndOwnerAndEntityTypeAndEntityTag"
  }
}

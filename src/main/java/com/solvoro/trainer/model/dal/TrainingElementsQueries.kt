/*
 * Runs the SQL for exercises, routines, workouts and workout plans against one SqlDriver through
 * two private helpers. select wraps a statement in a Query that replays its binders and maps each
 * cursor row on every run; write executes a statement at once and then notifies every listener of
 * its table. Each table gets the same set of lookups, counts, inserts, updates and bulk owner
 * changes. The row readers hand cursor columns to the mapper typealiases purely by position, so
 * the SELECT column list, the reader's indices and the typealias parameters must stay in one
 * order.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Queries of the four training element tables (exercises, routines, workouts, workout_plans),
 * laid out like the other query groups of TrainerDb. Reads return a Query that re-runs when its
 * table changes; writes run at once and notify that table.
 *
 * Third-party rows are those owned neither by the given user nor by the god user (0). Unlinking
 * hands rows to the local user (-1) and forgets their global ids, as for workout spots.
 */
public class TrainingElementsQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * A Query tied to one table name. Observers register with the driver under that name, so any
   * write that emits the same name makes this query re-run for them. The binders lambda is kept
   * and replayed on every execute, so one Query object can be run many times with the same
   * captured arguments.
   */
  private inner class SelectQuery<out T : Any>(
    private val table: String,
    private val sql: String,
    private val parameters: Int,
    private val binders: SqlPreparedStatement.() -> Unit,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The table string must equal the name that write emits for the same table. A different
     * spelling leaves this query's observers without change notices.
     */
    override fun addListener(listener: Listener) {
      driver.addListener(table, listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener(table, listener = listener)
    }

    /**
     * A null identifier means the driver prepares the statement on each run instead of keeping it
     * under an id. parameters must equal the number of ? in sql, and the binders fill indices 0 to
     * parameters - 1.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, sql, mapper, parameters, binders)

    /**
     * Only the table name is printed, so every query on one table shows the same label.
     */
    override fun toString(): String = "TrainerDb.sq:$table"
  }

  /**
   * binders comes last with an empty default. Parameterless reads such as getAllExercises can omit
   * it, and the others can pass it as a trailing lambda. The arguments are reordered here to fit
   * the SelectQuery constructor.
   */
  private fun <T : Any> select(
    table: String,
    sql: String,
    parameters: Int,
    mapper: (SqlCursor) -> T,
    binders: SqlPreparedStatement.() -> Unit = {},
  ): Query<T> = SelectQuery(table, sql, parameters, binders, mapper)

  /**
   * Writes run at once rather than being wrapped in a Query. The value returned is whatever the
   * driver's execute yields for the statement.
   */
  private fun write(
    table: String,
    sql: String,
    parameters: Int,
    binders: SqlPreparedStatement.() -> Unit,
  ): QueryResult<Long> {
    // The statement runs before the notice is sent, so observers that re-query read the changed
    // rows. If execute throws, no notice goes out.
    val result = driver.execute(null, sql, parameters, binders)
    // notifyQueries passes the table name to the driver's listeners. Inside a transaction,
    // SQLDelight holds the notice until the transaction ends, keyed by this identifier, so several
    // runs of one SQL text notify once.
    notifyQueries(sql.hashCode()) { emit ->
      emit(table)
    }
    return result
  }

  // "(?, ?, ?)" for a list of n values.
  private fun placeholders(n: Int): String = List(n) { "?" }.joinToString(prefix = "(", postfix = ")")

  // Exercise rows: muscles, equipment and content may be NULL; every other column is NOT NULL
  // except global_id and level.
  private fun <T : Any> exerciseRow(mapper: ExerciseRowMapper<T>): (SqlCursor) -> T = { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5),
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11),
      cursor.getLong(12)!!,
      cursor.getLong(13)!!
    )
  }

  // Routine and workout rows have the same columns.
  private fun <T : Any> elementRow(mapper: ElementRowMapper<T>): (SqlCursor) -> T = { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getLong(13)!!,
      cursor.getLong(14)!!,
      cursor.getString(15),
      cursor.getLong(16)!!
    )
  }

  /**
   * Reads the 16 plan columns in planSelect order. This matches elementRow without the plan
   * column, so every index from visibility onward is one lower: visibility 12, access_level 13,
   * origin 14, last_modified 15.
   */
  private fun <T : Any> planRow(mapper: PlanRowMapper<T>): (SqlCursor) -> T = { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11)!!,
      cursor.getLong(12)!!,
      cursor.getLong(13)!!,
      cursor.getString(14),
      cursor.getLong(15)!!
    )
  }

  /**
   * This column order fixes the indices exerciseRow reads, from id at 0 to last_modified at 13.
   * Unlike the routine and workout selects, it has no plan, access_level or origin column.
   */
  private val exerciseSelect = "SELECT id, global_id, tag, owner_id, name, level, categories, muscles, equipment, media, description, content, visibility, last_modified FROM exercises"

  // exercises
  public fun <T : Any> getExerciseByTag(tag: String, mapper: ExerciseRowMapper<T>): Query<T> =
      select("exercises", "$exerciseSelect WHERE tag = ?", 1, exerciseRow(mapper)) {
        // Bind indices are zero-based and count the ? marks in order, so the single tag goes to 0.
        bindString(0, tag)
      }

  public fun <T : Any> getExerciseById(id: Long, mapper: ExerciseRowMapper<T>): Query<T> =
      select("exercises", "$exerciseSelect WHERE id = ?", 1, exerciseRow(mapper)) {
        bindLong(0, id)
      }

  /**
   * A row whose global_id is NULL never satisfies = ?, so rows not yet given a global id can only
   * be found by tag or local id.
   */
  public fun <T : Any> getExerciseByGlobalId(globalId: Long, mapper: ExerciseRowMapper<T>): Query<T> =
      select("exercises", "$exerciseSelect WHERE global_id = ?", 1, exerciseRow(mapper)) {
        bindLong(0, globalId)
      }

  /**
   * No binders are passed, so the default empty lambda runs, matching the parameter count of 0.
   */
  public fun <T : Any> getAllExercises(mapper: ExerciseRowMapper<T>): Query<T> =
      select("exercises", "$exerciseSelect", 0, exerciseRow(mapper))

  /**
   * Only rows whose owner_id equals owner exactly are returned. The god user's rows (0) come back
   * only when owner is 0.
   */
  public fun <T : Any> getOwnedExercises(owner: Long, mapper: ExerciseRowMapper<T>): Query<T> =
      select("exercises", "$exerciseSelect WHERE owner_id = ?", 1, exerciseRow(mapper)) {
        bindLong(0, owner)
      }

  /**
   * Owned rows that have no global id yet.
   */
  public fun <T : Any> getNotSyncedExercises(owner: Long, mapper: ExerciseRowMapper<T>): Query<T> =
      select("exercises", "$exerciseSelect WHERE owner_id = ? AND global_id IS NULL", 1, exerciseRow(mapper)) {
        bindLong(0, owner)
      }

  /**
   * Both owners are left out. With currentUserId 5, rows of owner 5 and owner 0 are skipped, while
   * rows of 7 and of the local owner -1 are returned. Unlinked rows therefore count as third-party
   * unless -1 is passed.
   */
  public fun <T : Any> getThirdPartyExercises(currentUserId: Long, mapper: ExerciseRowMapper<T>): Query<T> =
      select("exercises", "$exerciseSelect WHERE owner_id != ? AND owner_id != 0", 1, exerciseRow(mapper)) {
        bindLong(0, currentUserId)
      }

  public fun <T : Any> getExercisesWithTags(tags: Collection<String>, mapper: ExerciseRowMapper<T>): Query<T> {
    // Builds one ? per tag. The SQL text changes with the collection size, so two calls with
    // different sizes use different statements.
    val tagsIndexes = placeholders(tags.size)
    // tags.size is both the placeholder count and the parameter count. For tags [a, b] the SQL
    // ends in tag IN (?, ?), and a is bound at 0 and b at 1. An empty collection gives "()" and
    // zero parameters.
    return select("exercises", "$exerciseSelect WHERE tag IN $tagsIndexes", tags.size, exerciseRow(mapper)) {
      // The binding order follows the collection's iteration order, which must match the
      // placeholders one to one. A repeated tag is bound twice but still matches each row only
      // once.
      tags.forEachIndexed { index, tag -> bindString(index, tag) }
    }
  }

  /**
   * Categories are stored as a JSON list of names, so the name is matched with its quotes.
   */
  public fun <T : Any> getExercisesWithCategory(categoryTag: String, mapper: ExerciseRowMapper<T>): Query<T> =
      select("exercises", "$exerciseSelect WHERE categories LIKE ?", 1, exerciseRow(mapper)) {
        // The category is wrapped in quotes and % wildcards. For "arm" the pattern is %"arm"%,
        // which matches ["arm","leg"] but not a list holding only "forearm".
        bindString(0, "%\"$categoryTag\"%")
      }

  /**
   * COUNT(*) always yields exactly one row, so the !! on column 0 holds even when nothing matches;
   * the result is then 0.
   */
  public fun countOwnedExercises(owner: Long): Query<Long> =
      select("exercises", "SELECT COUNT(*) FROM exercises WHERE owner_id = ?", 1, { cursor -> cursor.getLong(0)!! }) {
        bindLong(0, owner)
      }

  /**
   * This uses the same owner filter as getThirdPartyExercises, so the count and the list agree for
   * the same currentUserId.
   */
  public fun countThirdPartyExercises(currentUserId: Long): Query<Long> =
      select("exercises", "SELECT COUNT(*) FROM exercises WHERE owner_id != ? AND owner_id != 0", 1, { cursor -> cursor.getLong(0)!! }) {
        bindLong(0, currentUserId)
      }

  /**
   * The 13 values follow the column list of the INSERT, and the 13 passed to write must equal the
   * placeholders(13) count. id is not among the inserted columns. visibility comes in as Int and
   * is stored as a Long, and it comes back as Long through ExerciseRowMapper.
   */
  public fun addExercise(
    global_id: Long?,
    tag: String,
    owner_id: Long,
    name: String,
    level: Long?,
    categories: String,
    muscles: String?,
    equipment: String?,
    media: String,
    description: String,
    content: String?,
    visibility: Int,
    last_modified: Long,
  ): QueryResult<Long> = write("exercises", """
      |INSERT INTO exercises(global_id, tag, owner_id, name, level, categories, muscles, equipment, media, description, content, visibility, last_modified)
      |VALUES ${placeholders(13)}
      """.trimMargin(), 13) {
    // A null global_id or level is bound through the nullable bindLong and so stored as SQL NULL.
    // Such a row is then matched by getNotSyncedExercises.
    bindLong(0, global_id)
    bindString(1, tag)
    bindLong(2, owner_id)
    bindString(3, name)
    bindLong(4, level)
    bindString(5, categories)
    bindString(6, muscles)
    bindString(7, equipment)
    bindString(8, media)
    bindString(9, description)
    bindString(10, content)
    // The Int is widened to Long for binding; every Int value fits.
    bindLong(11, visibility.toLong())
    bindLong(12, last_modified)
  }

  /**
   * Rewrites every column of the row with local id, tag included. The 14 parameters are the 13 SET
   * values at 0 to 12, then id at 13 for the WHERE.
   */
  public fun updateExerciseById(
    global_id: Long?,
    tag: String,
    owner_id: Long,
    name: String,
    level: Long?,
    categories: String,
    muscles: String?,
    equipment: String?,
    media: String,
    description: String,
    content: String?,
    visibility: Int,
    last_modified: Long,
    id: Long,
  ): QueryResult<Long> = write("exercises", """
      |UPDATE exercises SET global_id = ?, tag = ?, owner_id = ?, name = ?, level = ?, categories = ?, muscles = ?, equipment = ?, media = ?, description = ?, content = ?, visibility = ?, last_modified = ?
      |WHERE id = ?
      """.trimMargin(), 14) {
    bindLong(0, global_id)
    bindString(1, tag)
    bindLong(2, owner_id)
    bindString(3, name)
    bindLong(4, level)
    bindString(5, categories)
    bindString(6, muscles)
    bindString(7, equipment)
    bindString(8, media)
    bindString(9, description)
    bindString(10, content)
    bindLong(11, visibility.toLong())
    bindLong(12, last_modified)
    bindLong(13, id)
  }

  /**
   * tag is the key and does not appear in SET, so each value sits one index lower than in
   * updateExerciseById: global_id 0, and so on to last_modified 11, with tag last at 12. Every row
   * carrying that tag is overwritten.
   */
  public fun updateExerciseByTag(
    global_id: Long?,
    owner_id: Long,
    name: String,
    level: Long?,
    categories: String,
    muscles: String?,
    equipment: String?,
    media: String,
    description: String,
    content: String?,
    visibility: Int,
    last_modified: Long,
    tag: String,
  ): QueryResult<Long> = write("exercises", """
      |UPDATE exercises SET global_id = ?, owner_id = ?, name = ?, level = ?, categories = ?, muscles = ?, equipment = ?, media = ?, description = ?, content = ?, visibility = ?, last_modified = ?
      |WHERE tag = ?
      """.trimMargin(), 13) {
    bindLong(0, global_id)
    bindLong(1, owner_id)
    bindString(2, name)
    bindLong(3, level)
    bindString(4, categories)
    bindString(5, muscles)
    bindString(6, equipment)
    bindString(7, media)
    bindString(8, description)
    bindString(9, content)
    bindLong(10, visibility.toLong())
    bindLong(11, last_modified)
    bindString(12, tag)
  }

  /**
   * The tag is the only key, so this removes every exercise row with that tag, whoever owns it.
   */
  public fun deleteExerciseByTag(tag: String): QueryResult<Long> =
      write("exercises", "DELETE FROM exercises WHERE tag = ?", 1) {
        bindString(0, tag)
      }

  /**
   * Rows with a NULL global_id are never matched and stay.
   */
  public fun deleteExerciseByGlobalId(globalId: Long): QueryResult<Long> =
      write("exercises", "DELETE FROM exercises WHERE global_id = ?", 1) {
        bindLong(0, globalId)
      }

  /**
   * Deletes the third-party rows of userId; the god user's content stays.
   */
  public fun deleteNonUserExercises(userId: Long): QueryResult<Long> =
      write("exercises", "DELETE FROM exercises WHERE owner_id != ? AND owner_id != 0", 1) {
        bindLong(0, userId)
      }

  /**
   * This is the opposite selection to deleteNonUserExercises. Only rows owned by userId go, and
   * other users' and the god user's rows stay.
   */
  public fun clearUserExercises(userId: Long): QueryResult<Long> =
      write("exercises", "DELETE FROM exercises WHERE owner_id = ?", 1) {
        bindLong(0, userId)
      }

  /**
   * Rows keep their tag and content but move to owner -1 without a global id. After this,
   * getNotSyncedExercises(-1) lists them, and the god filter in the third-party queries does not
   * protect them.
   */
  public fun unlinkUserExercises(userId: Long): QueryResult<Long> =
      write("exercises", "UPDATE exercises SET global_id = NULL, owner_id = -1 WHERE owner_id = ?", 1) {
        bindLong(0, userId)
      }

  /**
   * The target comes first: index 0 is userIdTo in SET and index 1 is userIdFrom in WHERE.
   * changeExercisesUser(42, -1) moves every row of owner -1 to 42, and rows already owned by 42
   * are untouched.
   */
  public fun changeExercisesUser(userIdTo: Long, userIdFrom: Long): QueryResult<Long> =
      write("exercises", "UPDATE exercises SET owner_id = ? WHERE owner_id = ?", 2) {
        bindLong(0, userIdTo)
        bindLong(1, userIdFrom)
      }

  /**
   * Once set, the row no longer matches global_id IS NULL, so getNotSyncedExercises stops
   * returning it. getExerciseByGlobalId can then find it.
   */
  public fun setExerciseGlobalIdByLocalId(globalId: Long, localId: Long): QueryResult<Long> =
      write("exercises", "UPDATE exercises SET global_id = ? WHERE id = ?", 2) {
        bindLong(0, globalId)
        bindLong(1, localId)
      }


  /**
   * There are 17 columns, with plan at 12, visibility 13, access_level 14, origin 15 and
   * last_modified 16. workoutSelect lists the same columns in the same order, which is why
   * elementRow reads both tables.
   */
  private val routineSelect = "SELECT id, global_id, tag, owner_id, name, level, categories, muscles, equipment, media, description, content, plan, visibility, access_level, origin, last_modified FROM routines"

  // routines
  public fun <T : Any> getRoutineByTag(tag: String, mapper: ElementRowMapper<T>): Query<T> =
      select("routines", "$routineSelect WHERE tag = ?", 1, elementRow(mapper)) {
        bindString(0, tag)
      }

  public fun <T : Any> getRoutineById(id: Long, mapper: ElementRowMapper<T>): Query<T> =
      select("routines", "$routineSelect WHERE id = ?", 1, elementRow(mapper)) {
        bindLong(0, id)
      }

  public fun <T : Any> getRoutineByGlobalId(globalId: Long, mapper: ElementRowMapper<T>): Query<T> =
      select("routines", "$routineSelect WHERE global_id = ?", 1, elementRow(mapper)) {
        bindLong(0, globalId)
      }

  public fun <T : Any> getAllRoutines(mapper: ElementRowMapper<T>): Query<T> =
      select("routines", "$routineSelect", 0, elementRow(mapper))

  public fun <T : Any> getOwnedRoutines(owner: Long, mapper: ElementRowMapper<T>): Query<T> =
      select("routines", "$routineSelect WHERE owner_id = ?", 1, elementRow(mapper)) {
        bindLong(0, owner)
      }

  /**
   * Owned rows that have no global id yet.
   */
  public fun <T : Any> getNotSyncedRoutines(owner: Long, mapper: ElementRowMapper<T>): Query<T> =
      select("routines", "$routineSelect WHERE owner_id = ? AND global_id IS NULL", 1, elementRow(mapper)) {
        bindLong(0, owner)
      }

  /**
   * Same rule as the exercise version: with currentUserId 5, owners 5 and 0 are left out, and -1
   * is included.
   */
  public fun <T : Any> getThirdPartyRoutines(currentUserId: Long, mapper: ElementRowMapper<T>): Query<T> =
      select("routines", "$routineSelect WHERE owner_id != ? AND owner_id != 0", 1, elementRow(mapper)) {
        bindLong(0, currentUserId)
      }

  public fun <T : Any> getRoutinesWithTags(tags: Collection<String>, mapper: ElementRowMapper<T>): Query<T> {
    val tagsIndexes = placeholders(tags.size)
    // Each distinct tags size yields its own SQL text, and the listener table is routines, like
    // every other routine read.
    return select("routines", "$routineSelect WHERE tag IN $tagsIndexes", tags.size, elementRow(mapper)) {
      tags.forEachIndexed { index, tag -> bindString(index, tag) }
    }
  }

  public fun countOwnedRoutines(owner: Long): Query<Long> =
      select("routines", "SELECT COUNT(*) FROM routines WHERE owner_id = ?", 1, { cursor -> cursor.getLong(0)!! }) {
        bindLong(0, owner)
      }

  public fun countThirdPartyRoutines(currentUserId: Long): Query<Long> =
      select("routines", "SELECT COUNT(*) FROM routines WHERE owner_id != ? AND owner_id != 0", 1, { cursor -> cursor.getLong(0)!! }) {
        bindLong(0, currentUserId)
      }

  /**
   * Parameter names differ from the columns they fill: global goes to global_id, user_id to
   * owner_id and modified to last_modified. The 16 binds follow the INSERT column list, with
   * content required and plan and origin nullable.
   */
  public fun addRoutine(
    global: Long?,
    tag: String,
    user_id: Long,
    name: String,
    level: Long?,
    categories: String?,
    muscles: String?,
    equipment: String?,
    media: String?,
    description: String?,
    content: String,
    plan: String?,
    visibility: Int,
    access_level: Long,
    origin: String?,
    modified: Long,
  ): QueryResult<Long> = write("routines", """
      |INSERT INTO routines(global_id, tag, owner_id, name, level, categories, muscles, equipment, media, description, content, plan, visibility, access_level, origin, last_modified)
      |VALUES ${placeholders(16)}
      """.trimMargin(), 16) {
    bindLong(0, global)
    bindString(1, tag)
    bindLong(2, user_id)
    bindString(3, name)
    bindLong(4, level)
    bindString(5, categories)
    bindString(6, muscles)
    bindString(7, equipment)
    bindString(8, media)
    bindString(9, description)
    bindString(10, content)
    bindString(11, plan)
    bindLong(12, visibility.toLong())
    bindLong(13, access_level)
    bindString(14, origin)
    bindLong(15, modified)
  }

  /**
   * There are 17 parameters: the 16 SET values at 0 to 15, then id at 16. Both tag and owner are
   * replaced along with everything else.
   */
  public fun updateRoutineById(
    global: Long?,
    tag: String,
    user_id: Long,
    name: String,
    level: Long?,
    categories: String?,
    muscles: String?,
    equipment: String?,
    media: String?,
    description: String?,
    content: String,
    plan: String?,
    visibility: Int,
    access_level: Long,
    origin: String?,
    modified: Long,
    id: Long,
  ): QueryResult<Long> = write("routines", """
      |UPDATE routines SET global_id = ?, tag = ?, owner_id = ?, name = ?, level = ?, categories = ?, muscles = ?, equipment = ?, media = ?, description = ?, content = ?, plan = ?, visibility = ?, access_level = ?, origin = ?, last_modified = ?
      |WHERE id = ?
      """.trimMargin(), 17) {
    bindLong(0, global)
    bindString(1, tag)
    bindLong(2, user_id)
    bindString(3, name)
    bindLong(4, level)
    bindString(5, categories)
    bindString(6, muscles)
    bindString(7, equipment)
    bindString(8, media)
    bindString(9, description)
    bindString(10, content)
    bindString(11, plan)
    bindLong(12, visibility.toLong())
    bindLong(13, access_level)
    bindString(14, origin)
    bindLong(15, modified)
    bindLong(16, id)
  }

  /**
   * tag is moved out of SET into the WHERE, giving 16 parameters, with tag bound last at 15 and
   * every other value one index lower than in updateRoutineById.
   */
  public fun updateRoutineByTag(
    global: Long?,
    user_id: Long,
    name: String,
    level: Long?,
    categories: String?,
    muscles: String?,
    equipment: String?,
    media: String?,
    description: String?,
    content: String,
    plan: String?,
    visibility: Int,
    access_level: Long,
    origin: String?,
    modified: Long,
    tag: String,
  ): QueryResult<Long> = write("routines", """
      |UPDATE routines SET global_id = ?, owner_id = ?, name = ?, level = ?, categories = ?, muscles = ?, equipment = ?, media = ?, description = ?, content = ?, plan = ?, visibility = ?, access_level = ?, origin = ?, last_modified = ?
      |WHERE tag = ?
      """.trimMargin(), 16) {
    bindLong(0, global)
    bindLong(1, user_id)
    bindString(2, name)
    bindLong(3, level)
    bindString(4, categories)
    bindString(5, muscles)
    bindString(6, equipment)
    bindString(7, media)
    bindString(8, description)
    bindString(9, content)
    bindString(10, plan)
    bindLong(11, visibility.toLong())
    bindLong(12, access_level)
    bindString(13, origin)
    bindLong(14, modified)
    bindString(15, tag)
  }

  /**
   * The tag is the key even though the name does not say so; every routine row with that tag is
   * removed.
   */
  public fun deleteRoutine(tag: String): QueryResult<Long> =
      write("routines", "DELETE FROM routines WHERE tag = ?", 1) {
        bindString(0, tag)
      }

  public fun deleteRoutineByGlobalId(globalId: Long): QueryResult<Long> =
      write("routines", "DELETE FROM routines WHERE global_id = ?", 1) {
        bindLong(0, globalId)
      }

  /**
   * Deletes the third-party rows of userId; the god user's content stays.
   */
  public fun deleteNonUserRoutines(userId: Long): QueryResult<Long> =
      write("routines", "DELETE FROM routines WHERE owner_id != ? AND owner_id != 0", 1) {
        bindLong(0, userId)
      }

  public fun clearUserRoutines(userId: Long): QueryResult<Long> =
      write("routines", "DELETE FROM routines WHERE owner_id = ?", 1) {
        bindLong(0, userId)
      }

  /**
   * Routines become local rows of owner -1 with no global id, the same as unlinkUserExercises does
   * for exercises.
   */
  public fun unlinkUserRoutines(userId: Long): QueryResult<Long> =
      write("routines", "UPDATE routines SET global_id = NULL, owner_id = -1 WHERE owner_id = ?", 1) {
        bindLong(0, userId)
      }

  /**
   * The target comes first: changeRoutinesUser(42, -1) binds 42 at 0 for SET and -1 at 1 for
   * WHERE.
   */
  public fun changeRoutinesUser(userIdTo: Long, userIdFrom: Long): QueryResult<Long> =
      write("routines", "UPDATE routines SET owner_id = ? WHERE owner_id = ?", 2) {
        bindLong(0, userIdTo)
        bindLong(1, userIdFrom)
      }

  /**
   * Links a local routine to its global id. It then leaves getNotSyncedRoutines and becomes
   * reachable by getRoutineByGlobalId.
   */
  public fun setRoutineGlobalIdByLocalId(globalId: Long, localId: Long): QueryResult<Long> =
      write("routines", "UPDATE routines SET global_id = ? WHERE id = ?", 2) {
        bindLong(0, globalId)
        bindLong(1, localId)
      }


  /**
   * Only the table name differs from routineSelect. Keep both lists identical, because elementRow
   * reads both by index.
   */
  private val workoutSelect = "SELECT id, global_id, tag, owner_id, name, level, categories, muscles, equipment, media, description, content, plan, visibility, access_level, origin, last_modified FROM workouts"

  // workouts
  public fun <T : Any> getWorkoutByTag(tag: String, mapper: ElementRowMapper<T>): Query<T> =
      select("workouts", "$workoutSelect WHERE tag = ?", 1, elementRow(mapper)) {
        bindString(0, tag)
      }

  public fun <T : Any> getWorkoutById(id: Long, mapper: ElementRowMapper<T>): Query<T> =
      select("workouts", "$workoutSelect WHERE id = ?", 1, elementRow(mapper)) {
        bindLong(0, id)
      }

  public fun <T : Any> getWorkoutByGlobalId(globalId: Long, mapper: ElementRowMapper<T>): Query<T> =
      select("workouts", "$workoutSelect WHERE global_id = ?", 1, elementRow(mapper)) {
        bindLong(0, globalId)
      }

  public fun <T : Any> getAllWorkouts(mapper: ElementRowMapper<T>): Query<T> =
      select("workouts", "$workoutSelect", 0, elementRow(mapper))

  public fun <T : Any> getOwnedWorkouts(owner: Long, mapper: ElementRowMapper<T>): Query<T> =
      select("workouts", "$workoutSelect WHERE owner_id = ?", 1, elementRow(mapper)) {
        bindLong(0, owner)
      }

  /**
   * Owned rows that have no global id yet.
   */
  public fun <T : Any> getNotSyncedWorkouts(owner: Long, mapper: ElementRowMapper<T>): Query<T> =
      select("workouts", "$workoutSelect WHERE owner_id = ? AND global_id IS NULL", 1, elementRow(mapper)) {
        bindLong(0, owner)
      }

  public fun <T : Any> getThirdPartyWorkouts(currentUserId: Long, mapper: ElementRowMapper<T>): Query<T> =
      select("workouts", "$workoutSelect WHERE owner_id != ? AND owner_id != 0", 1, elementRow(mapper)) {
        bindLong(0, currentUserId)
      }

  public fun <T : Any> getWorkoutsWithTags(tags: Collection<String>, mapper: ElementRowMapper<T>): Query<T> {
    val tagsIndexes = placeholders(tags.size)
    // The listener table is workouts, so only writes that emit workouts make this query re-run.
    return select("workouts", "$workoutSelect WHERE tag IN $tagsIndexes", tags.size, elementRow(mapper)) {
      tags.forEachIndexed { index, tag -> bindString(index, tag) }
    }
  }

  public fun countOwnedWorkouts(owner: Long): Query<Long> =
      select("workouts", "SELECT COUNT(*) FROM workouts WHERE owner_id = ?", 1, { cursor -> cursor.getLong(0)!! }) {
        bindLong(0, owner)
      }

  public fun countThirdPartyWorkouts(currentUserId: Long): Query<Long> =
      select("workouts", "SELECT COUNT(*) FROM workouts WHERE owner_id != ? AND owner_id != 0", 1, { cursor -> cursor.getLong(0)!! }) {
        bindLong(0, currentUserId)
      }

  /**
   * Same layout and index order as addRoutine; the two must change together, because
   * ElementRowMapper serves both tables.
   */
  public fun addWorkout(
    global: Long?,
    tag: String,
    user_id: Long,
    name: String,
    level: Long?,
    categories: String?,
    muscles: String?,
    equipment: String?,
    media: String?,
    description: String?,
    content: String,
    plan: String?,
    visibility: Int,
    access_level: Long,
    origin: String?,
    modified: Long,
  ): QueryResult<Long> = write("workouts", """
      |INSERT INTO workouts(global_id, tag, owner_id, name, level, categories, muscles, equipment, media, description, content, plan, visibility, access_level, origin, last_modified)
      |VALUES ${placeholders(16)}
      """.trimMargin(), 16) {
    bindLong(0, global)
    bindString(1, tag)
    bindLong(2, user_id)
    bindString(3, name)
    bindLong(4, level)
    bindString(5, categories)
    bindString(6, muscles)
    bindString(7, equipment)
    bindString(8, media)
    bindString(9, description)
    bindString(10, content)
    bindString(11, plan)
    bindLong(12, visibility.toLong())
    bindLong(13, access_level)
    bindString(14, origin)
    bindLong(15, modified)
  }

  /**
   * There are 17 parameters: the SET values at 0 to 15 and the local id at 16.
   */
  public fun updateWorkoutById(
    global: Long?,
    tag: String,
    user_id: Long,
    name: String,
    level: Long?,
    categories: String?,
    muscles: String?,
    equipment: String?,
    media: String?,
    description: String?,
    content: String,
    plan: String?,
    visibility: Int,
    access_level: Long,
    origin: String?,
    modified: Long,
    id: Long,
  ): QueryResult<Long> = write("workouts", """
      |UPDATE workouts SET global_id = ?, tag = ?, owner_id = ?, name = ?, level = ?, categories = ?, muscles = ?, equipment = ?, media = ?, description = ?, content = ?, plan = ?, visibility = ?, access_level = ?, origin = ?, last_modified = ?
      |WHERE id = ?
      """.trimMargin(), 17) {
    bindLong(0, global)
    bindString(1, tag)
    bindLong(2, user_id)
    bindString(3, name)
    bindLong(4, level)
    bindString(5, categories)
    bindString(6, muscles)
    bindString(7, equipment)
    bindString(8, media)
    bindString(9, description)
    bindString(10, content)
    bindString(11, plan)
    bindLong(12, visibility.toLong())
    bindLong(13, access_level)
    bindString(14, origin)
    bindLong(15, modified)
    bindLong(16, id)
  }

  /**
   * With tag as the key, global at 0, and so on to modified at 14, and tag at 15.
   */
  public fun updateWorkoutByTag(
    global: Long?,
    user_id: Long,
    name: String,
    level: Long?,
    categories: String?,
    muscles: String?,
    equipment: String?,
    media: String?,
    description: String?,
    content: String,
    plan: String?,
    visibility: Int,
    access_level: Long,
    origin: String?,
    modified: Long,
    tag: String,
  ): QueryResult<Long> = write("workouts", """
      |UPDATE workouts SET global_id = ?, owner_id = ?, name = ?, level = ?, categories = ?, muscles = ?, equipment = ?, media = ?, description = ?, content = ?, plan = ?, visibility = ?, access_level = ?, origin = ?, last_modified = ?
      |WHERE tag = ?
      """.trimMargin(), 16) {
    bindLong(0, global)
    bindLong(1, user_id)
    bindString(2, name)
    bindLong(3, level)
    bindString(4, categories)
    bindString(5, muscles)
    bindString(6, equipment)
    bindString(7, media)
    bindString(8, description)
    bindString(9, content)
    bindString(10, plan)
    bindLong(11, visibility.toLong())
    bindLong(12, access_level)
    bindString(13, origin)
    bindLong(14, modified)
    bindString(15, tag)
  }

  public fun deleteWorkout(tag: String): QueryResult<Long> =
      write("workouts", "DELETE FROM workouts WHERE tag = ?", 1) {
        bindString(0, tag)
      }

  /**
   * Only rows that carry this global id are deleted; local-only workouts are never matched.
   */
  public fun deleteWorkoutByGlobalId(globalId: Long): QueryResult<Long> =
      write("workouts", "DELETE FROM workouts WHERE global_id = ?", 1) {
        bindLong(0, globalId)
      }

  /**
   * Deletes the third-party rows of userId; the god user's content stays.
   */
  public fun deleteNonUserWorkouts(userId: Long): QueryResult<Long> =
      write("workouts", "DELETE FROM workouts WHERE owner_id != ? AND owner_id != 0", 1) {
        bindLong(0, userId)
      }

  public fun clearUserWorkouts(userId: Long): QueryResult<Long> =
      write("workouts", "DELETE FROM workouts WHERE owner_id = ?", 1) {
        bindLong(0, userId)
      }

  /**
   * Workouts become rows of owner -1 without a global id, the same as for the other three tables.
   */
  public fun unlinkUserWorkouts(userId: Long): QueryResult<Long> =
      write("workouts", "UPDATE workouts SET global_id = NULL, owner_id = -1 WHERE owner_id = ?", 1) {
        bindLong(0, userId)
      }

  public fun changeWorkoutsUser(userIdTo: Long, userIdFrom: Long): QueryResult<Long> =
      write("workouts", "UPDATE workouts SET owner_id = ? WHERE owner_id = ?", 2) {
        bindLong(0, userIdTo)
        // userIdFrom fills the WHERE at index 1; binding the two the other way round would move
        // rows in the opposite direction.
        bindLong(1, userIdFrom)
      }

  public fun setWorkoutGlobalIdByLocalId(globalId: Long, localId: Long): QueryResult<Long> =
      write("workouts", "UPDATE workouts SET global_id = ? WHERE id = ?", 2) {
        bindLong(0, globalId)
        bindLong(1, localId)
      }


  /**
   * There are 16 columns and no plan column. This order fixes the indices planRow reads and must
   * match PlanRowMapper.
   */
  private val planSelect = "SELECT id, global_id, tag, owner_id, name, level, categories, muscles, equipment, media, description, content, visibility, access_level, origin, last_modified FROM workout_plans"

  // workout_plans
  public fun <T : Any> getPlanByTag(tag: String, mapper: PlanRowMapper<T>): Query<T> =
      select("workout_plans", "$planSelect WHERE tag = ?", 1, planRow(mapper)) {
        bindString(0, tag)
      }

  public fun <T : Any> getPlanById(id: Long, mapper: PlanRowMapper<T>): Query<T> =
      select("workout_plans", "$planSelect WHERE id = ?", 1, planRow(mapper)) {
        bindLong(0, id)
      }

  public fun <T : Any> getPlanByGlobalId(globalId: Long, mapper: PlanRowMapper<T>): Query<T> =
      select("workout_plans", "$planSelect WHERE global_id = ?", 1, planRow(mapper)) {
        bindLong(0, globalId)
      }

  public fun <T : Any> getAllPlans(mapper: PlanRowMapper<T>): Query<T> =
      select("workout_plans", "$planSelect", 0, planRow(mapper))

  public fun <T : Any> getOwnedPlans(owner: Long, mapper: PlanRowMapper<T>): Query<T> =
      select("workout_plans", "$planSelect WHERE owner_id = ?", 1, planRow(mapper)) {
        bindLong(0, owner)
      }

  /**
   * Owned rows that have no global id yet.
   */
  public fun <T : Any> getNotSyncedPlans(owner: Long, mapper: PlanRowMapper<T>): Query<T> =
      select("workout_plans", "$planSelect WHERE owner_id = ? AND global_id IS NULL", 1, planRow(mapper)) {
        bindLong(0, owner)
      }

  /**
   * The owner filter is the same as for the other tables: rows of 0 and of currentUserId are left
   * out.
   */
  public fun <T : Any> getThirdPartyPlans(currentUserId: Long, mapper: PlanRowMapper<T>): Query<T> =
      select("workout_plans", "$planSelect WHERE owner_id != ? AND owner_id != 0", 1, planRow(mapper)) {
        bindLong(0, currentUserId)
      }

  public fun countOwnedPlans(owner: Long): Query<Long> =
      select("workout_plans", "SELECT COUNT(*) FROM workout_plans WHERE owner_id = ?", 1, { cursor -> cursor.getLong(0)!! }) {
        bindLong(0, owner)
      }

  public fun countThirdPartyPlans(currentUserId: Long): Query<Long> =
      select("workout_plans", "SELECT COUNT(*) FROM workout_plans WHERE owner_id != ? AND owner_id != 0", 1, { cursor -> cursor.getLong(0)!! }) {
        bindLong(0, currentUserId)
      }

  /**
   * planContent fills the content column at index 10. The 15 binds follow the INSERT list, which
   * has no plan column, so visibility is at 11 rather than 12 as in addRoutine.
   */
  public fun addPlan(
    globalId: Long?,
    tag: String,
    owner: Long,
    name: String,
    level: Long?,
    categories: String?,
    muscles: String?,
    equipment: String?,
    media: String?,
    description: String?,
    planContent: String,
    visibility: Int,
    accessLevel: Long,
    origin: String?,
    lastModified: Long,
  ): QueryResult<Long> = write("workout_plans", """
      |INSERT INTO workout_plans(global_id, tag, owner_id, name, level, categories, muscles, equipment, media, description, content, visibility, access_level, origin, last_modified)
      |VALUES ${placeholders(15)}
      """.trimMargin(), 15) {
    bindLong(0, globalId)
    bindString(1, tag)
    bindLong(2, owner)
    bindString(3, name)
    bindLong(4, level)
    bindString(5, categories)
    bindString(6, muscles)
    bindString(7, equipment)
    bindString(8, media)
    bindString(9, description)
    bindString(10, planContent)
    bindLong(11, visibility.toLong())
    bindLong(12, accessLevel)
    bindString(13, origin)
    bindLong(14, lastModified)
  }

  /**
   * There are 16 parameters: the 15 SET values at 0 to 14 and id at 15.
   */
  public fun updatePlanById(
    globalId: Long?,
    tag: String,
    owner: Long,
    name: String,
    level: Long?,
    categories: String?,
    muscles: String?,
    equipment: String?,
    media: String?,
    description: String?,
    planContent: String,
    visibility: Int,
    accessLevel: Long,
    origin: String?,
    lastModified: Long,
    id: Long,
  ): QueryResult<Long> = write("workout_plans", """
      |UPDATE workout_plans SET global_id = ?, tag = ?, owner_id = ?, name = ?, level = ?, categories = ?, muscles = ?, equipment = ?, media = ?, description = ?, content = ?, visibility = ?, access_level = ?, origin = ?, last_modified = ?
      |WHERE id = ?
      """.trimMargin(), 16) {
    bindLong(0, globalId)
    bindString(1, tag)
    bindLong(2, owner)
    bindString(3, name)
    bindLong(4, level)
    bindString(5, categories)
    bindString(6, muscles)
    bindString(7, equipment)
    bindString(8, media)
    bindString(9, description)
    bindString(10, planContent)
    bindLong(11, visibility.toLong())
    bindLong(12, accessLevel)
    bindString(13, origin)
    bindLong(14, lastModified)
    bindLong(15, id)
  }

  /**
   * There are 15 parameters: globalId at 0, and so on to lastModified at 13, with tag last at 14.
   */
  public fun updatePlanByTag(
    globalId: Long?,
    owner: Long,
    name: String,
    level: Long?,
    categories: String?,
    muscles: String?,
    equipment: String?,
    media: String?,
    description: String?,
    planContent: String,
    visibility: Int,
    accessLevel: Long,
    origin: String?,
    lastModified: Long,
    tag: String,
  ): QueryResult<Long> = write("workout_plans", """
      |UPDATE workout_plans SET global_id = ?, owner_id = ?, name = ?, level = ?, categories = ?, muscles = ?, equipment = ?, media = ?, description = ?, content = ?, visibility = ?, access_level = ?, origin = ?, last_modified = ?
      |WHERE tag = ?
      """.trimMargin(), 15) {
    bindLong(0, globalId)
    bindLong(1, owner)
    bindString(2, name)
    bindLong(3, level)
    bindString(4, categories)
    bindString(5, muscles)
    bindString(6, equipment)
    bindString(7, media)
    bindString(8, description)
    bindString(9, planContent)
    bindLong(10, visibility.toLong())
    bindLong(11, accessLevel)
    bindString(12, origin)
    bindLong(13, lastModified)
    bindString(14, tag)
  }

  /**
   * The tag is the key; every plan row with that tag is removed.
   */
  public fun deletePlan(tag: String): QueryResult<Long> =
      write("workout_plans", "DELETE FROM workout_plans WHERE tag = ?", 1) {
        bindString(0, tag)
      }

  public fun deletePlanByGlobalId(globalId: Long): QueryResult<Long> =
      write("workout_plans", "DELETE FROM workout_plans WHERE global_id = ?", 1) {
        bindLong(0, globalId)
      }

  /**
   * Deletes the third-party rows of userId; the god user's content stays.
   */
  public fun deleteNonUserPlans(userId: Long): QueryResult<Long> =
      write("workout_plans", "DELETE FROM workout_plans WHERE owner_id != ? AND owner_id != 0", 1) {
        bindLong(0, userId)
      }

  public fun clearUserPlans(userId: Long): QueryResult<Long> =
      write("workout_plans", "DELETE FROM workout_plans WHERE owner_id = ?", 1) {
        bindLong(0, userId)
      }

  /**
   * Plans become local rows of owner -1 without a global id, like the other tables' unlink
   * queries.
   */
  public fun unlinkUserPlans(userId: Long): QueryResult<Long> =
      write("workout_plans", "UPDATE workout_plans SET global_id = NULL, owner_id = -1 WHERE owner_id = ?", 1) {
        bindLong(0, userId)
      }

  /**
   * The target comes first: userIdTo is bound at 0 for SET and userIdFrom at 1 for WHERE.
   */
  public fun changePlansUser(userIdTo: Long, userIdFrom: Long): QueryResult<Long> =
      write("workout_plans", "UPDATE workout_plans SET owner_id = ? WHERE owner_id = ?", 2) {
        bindLong(0, userIdTo)
        bindLong(1, userIdFrom)
      }

  /**
   * After this, the plan drops out of getNotSyncedPlans and can be found by getPlanByGlobalId.
   */
  public fun setPlanGlobalIdByLocalId(globalId: Long, localId: Long): QueryResult<Long> =
      write("workout_plans", "UPDATE workout_plans SET global_id = ? WHERE id = ?", 2) {
        bindLong(0, globalId)
        bindLong(1, localId)
      }
}

/**
 * Arguments arrive in exerciseSelect order. The non-null types match the columns exerciseRow reads
 * with !!, so a NULL stored in one of them throws NullPointerException while the query runs.
 */
public typealias ExerciseRowMapper<T> = (
  id: Long,
  global_id: Long?,
  tag: String,
  owner_id: Long,
  name: String,
  level: Long?,
  categories: String,
  muscles: String?,
  equipment: String?,
  media: String,
  description: String,
  content: String?,
  visibility: Long,
  last_modified: Long,
) -> T

/**
 * This is shared by routines and workouts. visibility comes back as Long although the writes take
 * an Int, and content is the only text column after name that is non-null.
 */
public typealias ElementRowMapper<T> = (
  id: Long,
  global_id: Long?,
  tag: String,
  owner_id: Long,
  name: String,
  level: Long?,
  categories: String?,
  muscles: String?,
  equipment: String?,
  media: String?,
  description: String?,
  content: String,
  plan: String?,
  visibility: Long,
  access_level: Long,
  origin: String?,
  last_modified: Long,
) -> T

/**
 * This is the routine layout without plan. A mapper written for ElementRowMapper cannot be reused
 * here, because every argument from visibility onward sits one position earlier.
 */
public typealias PlanRowMapper<T> = (
  id: Long,
  global_id: Long?,
  tag: String,
  owner_id: Long,
  name: String,
  level: Long?,
  categories: String?,
  muscles: String?,
  equipment: String?,
  media: String?,
  description: String?,
  content: String,
  visibility: Long,
  access_level: Long,
  origin: String?,
  last_modified: Long,
) -> T

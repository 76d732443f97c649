/*
 * Implements the TrainerDb database on top of one SqlDriver. It exposes a set of query wrappers
 * that all share that driver and gets its transaction support from TransacterImpl. The nested
 * Schema builds the latest (version 5) tables on an empty database through create. It upgrades an
 * older database through migrate, which runs one-version step blocks in migrateInternal and runs
 * caller callbacks once the schema reaches their versions. The two public KClass extensions at the
 * end hand out the schema and new instances, so callers never name the internal class.
 */
package com.solvoro.trainer.dal.shared

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.dal.AccessQueries
import com.solvoro.trainer.model.dal.MeasurementsQueries
import com.solvoro.trainer.model.dal.ResultsQueries
import com.solvoro.trainer.model.dal.ScheduleQueries
import com.solvoro.trainer.model.dal.SessionsQueries
import com.solvoro.trainer.model.dal.SyncQueries
import com.solvoro.trainer.model.dal.TrainerDbQueries
import com.solvoro.trainer.model.dal.TrainingElementsQueries
import com.solvoro.trainer.model.dal.Users
import com.solvoro.trainer.model.dal.WorkoutSpotQueries

import kotlin.reflect.KClass

/**
 * The same driver goes to TransacterImpl and to every query wrapper, so statements from all
 * wrappers run against one database and share its transaction context.
 */
internal class TrainerDbImpl(
    driver: SqlDriver,
    usersAdapter: Users.Adapter,
) : TransacterImpl(driver), TrainerDb {
  /**
   * Each wrapper is built once, when the object is constructed, and kept for the object's
   * lifetime; reading these properties never creates new wrappers.
   */
  public override val accessQueries: AccessQueries = AccessQueries(driver)

  public override val measurementsQueries: MeasurementsQueries = MeasurementsQueries(driver)

  public override val resultsQueries: ResultsQueries = ResultsQueries(driver)

  public override val scheduleQueries: ScheduleQueries = ScheduleQueries(driver)

  public override val sessionsQueries: SessionsQueries = SessionsQueries(driver)

  public override val syncQueries: SyncQueries = SyncQueries(driver)

  /**
   * This is the only wrapper that receives usersAdapter, so any column conversion for the users
   * table applies only to queries made through trainerDbQueries.
   */
  public override val trainerDbQueries: TrainerDbQueries = TrainerDbQueries(driver, usersAdapter)

  public override val trainingElementsQueries: TrainingElementsQueries =
      TrainingElementsQueries(driver)

  public override val workoutSpotQueries: WorkoutSpotQueries = WorkoutSpotQueries(driver)

  /**
   * A singleton whose results are QueryResult.Value, so create and migrate finish their work
   * synchronously before returning.
   */
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // Must stay one above the highest step in migrateInternal, whose last block upgrades 4 to 5;
    // create must produce the same tables that a full migration to this number produces.
    public override val version: Long
      get() = 5

    // Builds every table directly in its latest form in one pass, bypassing the step blocks. Each
    // statement is run with no statement identifier and zero bind parameters, and trimMargin
    // strips each line up to its '|' so the SQL arrives without Kotlin indentation. No table
    // declares a foreign key, so statement order matters only in that the two indexes must come
    // after workout_spots.
    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // In SQLite, NULLs count as distinct in a UNIQUE constraint. Two rows with equal user, owner
      // and type and a NULL entity_id or entity_tag therefore do not conflict; the constraint only
      // deduplicates rows whose five columns are all non-null.
      driver.execute(null, """
          |CREATE TABLE access_table(
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    user_id INTEGER NOT NULL,
          |    owner_id INTEGER NOT NULL,
          |    entity_type INTEGER NOT NULL,
          |    entity_id INTEGER,
          |    entity_tag TEXT,
          |    access INTEGER NOT NULL,
          |    last_modified INTEGER NOT NULL,
          |    UNIQUE(user_id, owner_id, entity_type, entity_id, entity_tag)
          |)
          """.trimMargin(), 0)
      // global_id is UNIQUE but nullable, so any number of rows may have no global_id while two
      // rows can never share one. AUTOINCREMENT keeps local ids from being reused after a row is
      // deleted.
      driver.execute(null, """
          |CREATE TABLE body_measurements(
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    global_id INTEGER UNIQUE,
          |    user_id INTEGER NOT NULL,
          |    type_id INTEGER NOT NULL,
          |    datetime INTEGER NOT NULL,
          |    value INTEGER NOT NULL,
          |    notes TEXT,
          |    last_modified INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE results(
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    global_id INTEGER UNIQUE,
          |    user_id INTEGER NOT NULL,
          |    element_id INTEGER NOT NULL,
          |    element_type INTEGER NOT NULL,
          |    session_id INTEGER,
          |    datetime INTEGER NOT NULL,
          |    time INTEGER,
          |    reps INTEGER,
          |    weight INTEGER,
          |    distance INTEGER,
          |    last_modified INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE schedule(
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    global_id INTEGER UNIQUE,
          |    user_id INTEGER NOT NULL,
          |    datetime INTEGER NOT NULL,
          |    assigner_id INTEGER,
          |    workout_id INTEGER NOT NULL,
          |    plan_id INTEGER,
          |    index_in_plan INTEGER,
          |    latitude REAL,
          |    longitude REAL,
          |    note TEXT,
          |    completed INTEGER NOT NULL DEFAULT 0,
          |    last_modified INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE workout_sessions(
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    global_id INTEGER UNIQUE,
          |    user_id INTEGER NOT NULL,
          |    datetime INTEGER NOT NULL,
          |    workout_id INTEGER,
          |    duration INTEGER NOT NULL,
          |    latitude REAL,
          |    longitude REAL,
          |    shared_latitude REAL,
          |    shared_longitude REAL,
          |    shared_location_precision INTEGER NOT NULL DEFAULT(0),
          |    feelings INTEGER,
          |    notes TEXT,
          |    media TEXT,
          |    visibility INTEGER NOT NULL,
          |    last_modified INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // There is no declared primary key, so rows use SQLite's implicit rowid. Because both key
      // columns are NOT NULL, the UNIQUE pair allows exactly one row per user and feed type, and a
      // second insert for the same pair fails.
      driver.execute(null, """
          |CREATE TABLE sync_state (
          |    user_id INTEGER NOT NULL,
          |    feed_type TEXT NOT NULL,
          |    last_sync_id INTEGER NOT NULL,
          |    last_sync_timestamp INTEGER NOT NULL,
          |    UNIQUE(user_id, feed_type)
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE sync_events (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    idempotency_key TEXT NOT NULL,
          |    user_id INTEGER NOT NULL,
          |    entity_type TEXT NOT NULL,
          |    local_id INTEGER,
          |    global_id INTEGER,
          |    event_type TEXT NOT NULL,
          |    event_data TEXT NOT NULL,
          |    event_time INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE db_info(
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    datetime INTEGER NOT NULL,
          |    version INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // id has no AUTOINCREMENT, so it is the rowid alias: an insert either supplies the id or
      // SQLite picks one, and a deleted id may be handed out again.
      driver.execute(null, """
          |CREATE TABLE users(
          |    id INTEGER PRIMARY KEY NOT NULL,
          |    email TEXT NOT NULL,
          |    username TEXT NOT NULL,
          |    full_name TEXT NOT NULL,
          |    bio TEXT NOT NULL,
          |    gender TEXT NOT NULL,
          |    date_of_birth TEXT,
          |    height INTEGER,
          |    measurement_system TEXT NOT NULL,
          |    profile_picture TEXT,
          |    is_verified INTEGER,
          |    last_modified INTEGER
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE notes(
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    global_id INTEGER UNIQUE,
          |    user_id INTEGER NOT NULL,
          |    datetime INTEGER NOT NULL,
          |    content TEXT NOT NULL,
          |    last_modified INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // With ON CONFLICT REPLACE, inserting a row whose global_id already exists deletes the old
      // row instead of failing. Because id is AUTOINCREMENT, the replacement gets a new id unless
      // the insert supplies one. On tag the clause follows NOT NULL and binds to it, so a duplicate
      // tag aborts the insert. routines, workouts and workout_plans follow the same rule.
      driver.execute(null, """
          |CREATE TABLE exercises(
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    global_id INTEGER UNIQUE ON CONFLICT REPLACE,
          |    tag TEXT UNIQUE NOT NULL ON CONFLICT REPLACE,
          |    owner_id INTEGER NOT NULL,
          |    name TEXT NOT NULL,
          |    level INTEGER,
          |    categories TEXT NOT NULL,
          |    muscles TEXT,
          |    equipment TEXT,
          |    media TEXT NOT NULL,
          |    description TEXT NOT NULL,
          |    content TEXT,
          |    visibility INTEGER NOT NULL,
          |    last_modified INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE routines(
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    global_id INTEGER UNIQUE ON CONFLICT REPLACE,
          |    tag TEXT UNIQUE NOT NULL ON CONFLICT REPLACE,
          |    owner_id INTEGER NOT NULL,
          |    name TEXT NOT NULL,
          |    level INTEGER,
          |    categories TEXT,
          |    muscles TEXT,
          |    equipment TEXT,
          |    media TEXT,
          |    description TEXT,
          |    content TEXT NOT NULL,
          |    plan TEXT,
          |    visibility INTEGER NOT NULL,
          |    access_level INTEGER NOT NULL,
          |    origin TEXT,
          |    last_modified INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE workouts(
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    global_id INTEGER UNIQUE ON CONFLICT REPLACE,
          |    tag TEXT UNIQUE NOT NULL ON CONFLICT REPLACE,
          |    owner_id INTEGER NOT NULL,
          |    name TEXT NOT NULL,
          |    level INTEGER,
          |    categories TEXT,
          |    muscles TEXT,
          |    equipment TEXT,
          |    media TEXT,
          |    description TEXT,
          |    content TEXT NOT NULL,
          |    plan TEXT,
          |    visibility INTEGER NOT NULL,
          |    access_level INTEGER NOT NULL,
          |    origin TEXT,
          |    last_modified INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE workout_plans(
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    global_id INTEGER UNIQUE ON CONFLICT REPLACE,
          |    tag TEXT UNIQUE NOT NULL ON CONFLICT REPLACE,
          |    owner_id INTEGER NOT NULL,
          |    name TEXT NOT NULL,
          |    level INTEGER,
          |    categories TEXT,
          |    muscles TEXT,
          |    equipment TEXT,
          |    media TEXT,
          |    description TEXT,
          |    content TEXT NOT NULL,
          |    visibility INTEGER NOT NULL,
          |    access_level INTEGER NOT NULL,
          |    origin TEXT,
          |    last_modified INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Six columns carry DEFAULT 0, so inserts may omit is_indoor, rating, equipment_mask,
      // visibility, access and is_verified and get 0 for each.
      driver.execute(null, """
          |CREATE TABLE workout_spots(
          |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |    global_id INTEGER UNIQUE,
          |    user_id INTEGER NOT NULL,
          |    name TEXT NOT NULL,
          |    place TEXT NOT NULL,
          |    latitude REAL NOT NULL,
          |    longitude REAL NOT NULL,
          |    is_indoor INTEGER NOT NULL DEFAULT 0,
          |    surface TEXT,
          |    rating INTEGER NOT NULL DEFAULT 0,
          |    description TEXT NOT NULL,
          |    equipment TEXT NOT NULL,
          |    equipment_mask INTEGER NOT NULL DEFAULT 0,
          |    photos TEXT NOT NULL,
          |    visibility INTEGER NOT NULL DEFAULT 0,
          |    access INTEGER NOT NULL DEFAULT 0,
          |    availability TEXT,
          |    is_verified INTEGER NOT NULL DEFAULT 0,
          |    last_modified INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Being a composite index led by latitude, it serves filters on latitude alone or on
      // latitude plus longitude, not filters on longitude alone.
      driver.execute(null,
          "CREATE INDEX idx_workout_spots_coords ON workout_spots(latitude, longitude)", 0)
      // Lets lookups of one user's spots use the index instead of scanning the table.
      driver.execute(null, "CREATE INDEX idx_workout_spots_owner ON workout_spots(user_id)", 0)
      return QueryResult.Unit
    }

    // Each block upgrades exactly one step, N to N+1, and runs only when the span from oldVersion
    // to newVersion crosses that step. The blocks run in ascending order, so later steps can rely
    // on earlier columns. Example: old 2 and new 4 run the N=2 and N=3 blocks and skip N=1 and
    // N=4; old equal to new runs nothing.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      // The test is <= rather than ==, so a start version below 1 also gets these four columns
      // added.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, """ALTER TABLE exercises ADD COLUMN content TEXT""", 0)
        driver.execute(null, """ALTER TABLE routines ADD COLUMN origin TEXT""", 0)
        driver.execute(null, """ALTER TABLE workouts ADD COLUMN origin TEXT""", 0)
        driver.execute(null, """ALTER TABLE workout_plans ADD COLUMN origin TEXT""", 0)
      }
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, """
            |ALTER TABLE workout_sessions ADD COLUMN shared_latitude REAL
            """.trimMargin(), 0)
        driver.execute(null, """
            |ALTER TABLE workout_sessions ADD COLUMN shared_longitude REAL
            """.trimMargin(), 0)
        // SQLite rejects ADD COLUMN for a NOT NULL column without a non-null default; DEFAULT(0)
        // satisfies that and fills 0 into every existing session row.
        driver.execute(null, """
            |ALTER TABLE workout_sessions ADD COLUMN shared_location_precision INTEGER NOT NULL DEFAULT(0)
            """.trimMargin(), 0)
      }
      if (oldVersion <= 3 && newVersion > 3) {
        // Existing exercise rows receive visibility 100 through the default, and rows inserted
        // later without a value also get 100.
        driver.execute(null, """ALTER TABLE exercises ADD COLUMN visibility INTEGER NOT NULL DEFAULT(100)""",
            0)
        // This has the same definition as access_table in create, so for this table an upgraded
        // database matches a fresh one.
        driver.execute(null, """
            |CREATE TABLE access_table(
            |    id INTEGER PRIMARY KEY AUTOINCREMENT,
            |    user_id INTEGER NOT NULL,
            |    owner_id INTEGER NOT NULL,
            |    entity_type INTEGER NOT NULL,
            |    entity_id INTEGER,
            |    entity_tag TEXT,
            |    access INTEGER NOT NULL,
            |    last_modified INTEGER NOT NULL,
            |    UNIQUE(user_id, owner_id, entity_type, entity_id, entity_tag)
            |)
            """.trimMargin(), 0)
      }
      // This is the step that reaches version 5, the value returned by version.
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null, """
            |CREATE TABLE workout_spots(
            |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            |    global_id INTEGER UNIQUE,
            |    user_id INTEGER NOT NULL,
            |    name TEXT NOT NULL,
            |    place TEXT NOT NULL,
            |    latitude REAL NOT NULL,
            |    longitude REAL NOT NULL,
            |    is_indoor INTEGER NOT NULL DEFAULT 0,
            |    surface TEXT,
            |    rating INTEGER NOT NULL DEFAULT 0,
            |    description TEXT NOT NULL,
            |    equipment TEXT NOT NULL,
            |    equipment_mask INTEGER NOT NULL DEFAULT 0,
            |    photos TEXT NOT NULL,
            |    visibility INTEGER NOT NULL DEFAULT 0,
            |    access INTEGER NOT NULL DEFAULT 0,
            |    availability TEXT,
            |    is_verified INTEGER NOT NULL DEFAULT 0,
            |    last_modified INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
      }
      return QueryResult.Unit
    }

    // Example: old 2, new 5, one callback with afterVersion 3. The filter keeps it,
    // migrateInternal(2, 4) runs the N=2 and N=3 blocks, and then the callback runs. lastVersion
    // becomes 4, and the final call migrateInternal(4, 5) runs only the N=4 block. With no
    // callbacks this reduces to a single migrateInternal(old, new).
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // Holds the version the database has reached so far, so each step block runs at most once
      // across the callback-driven calls.
      var lastVersion = oldVersion
      // Migrate up to each callback's version in ascending order, then run the callback.
      callbacks.filter {
        // The range excludes newVersion, so a callback at afterVersion equal to newVersion, or
        // below oldVersion, never runs.
        it.afterVersion in oldVersion..<newVersion
      }.sortedBy { it.afterVersion }.forEach { callback ->
        migrateInternal(driver, lastVersion, callback.afterVersion + 1)
        callback.block(driver)
        lastVersion = callback.afterVersion + 1
      }
      // Runs the steps left after the last callback. When that callback's afterVersion is
      // newVersion - 1, lastVersion already equals newVersion and this is skipped.
      if (lastVersion < newVersion) {
        migrateInternal(driver, lastVersion, newVersion)
      }
      return QueryResult.Unit
    }
  }
}

/**
 * Lets callers obtain the schema as TrainerDb::class.schema without access to the internal
 * TrainerDbImpl; every call returns the same Schema object.
 */
public val KClass<TrainerDb>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = TrainerDbImpl.Schema

/**
 * Each call builds a new TrainerDbImpl with its own query wrappers; instances share only what the
 * passed driver shares.
 */
public fun KClass<TrainerDb>.newInstance(driver: SqlDriver, usersAdapter: Users.Adapter):
    TrainerDb = TrainerDbImpl(driver, usersAdapter)

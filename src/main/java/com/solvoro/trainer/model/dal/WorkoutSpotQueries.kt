/*
 * Reads and changes rows of the workout_spots table through a SQLDelight SqlDriver. Each read
 * comes as a pair of methods. The generic one wraps a private Query subclass and hands the 19
 * columns of each row, read by position, to a caller's mapper; the other overload passes a mapper
 * that builds Workout_spots. The Query subclasses hold the SQL, bind their captured arguments each
 * time they run, and register listeners under the table name "workout_spots". Every write runs
 * driver.execute and then notifyQueries with that same name, so any observed read of this table
 * re-runs after any insert, update or delete made here.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Extends TransacterImpl so the write methods can call notifyQueries and callers can group calls
 * in transaction blocks. The driver passed in is the one that every query and statement here runs
 * on and registers listeners with.
 */
class WorkoutSpotQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Builds a lazy query for the row whose id equals the argument. Nothing runs until the caller
   * executes it, and each execution reads the table again. Cursor indices 0 to 18 follow the
   * SELECT list in GetWorkoutSpotByIdQuery, so the column order there and the reads here must
   * change together. Columns 1, 8 and 16 are read as nullable. Every other read uses !!, so a NULL
   * in any of those columns throws NullPointerException while that row is mapped.
   */
  public fun <T : Any> getWorkoutSpotById(id: Long,
      mapper: (
    id: Long,
    global_id: Long?,
    user_id: Long,
    name: String,
    place: String,
    latitude: Double,
    longitude: Double,
    is_indoor: Long,
    surface: String?,
    rating: Long,
    description: String,
    equipment: String,
    equipment_mask: Long,
    photos: String,
    visibility: Long,
    access: Long,
    availability: String?,
    is_verified: Long,
    last_modified: Long
  ) -> T): Query<T> = GetWorkoutSpotByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getLong(7)!!,
      cursor.getString(8),
      cursor.getLong(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getString(16),
      cursor.getLong(17)!!,
      cursor.getLong(18)!!
    )
  }

  /**
   * Overload that maps each row straight into Workout_spots, passing the 19 values in column
   * order. The first lambda parameter is named id_ because the method's own id parameter is in
   * scope; the value passed on is the one read from the row.
   */
  public fun getWorkoutSpotById(id: Long): Query<Workout_spots> = getWorkoutSpotById(id) { id_,
      global_id, user_id, name, place, latitude, longitude, is_indoor, surface, rating,
      description, equipment, equipment_mask, photos, visibility, access, availability, is_verified,
      last_modified ->
    Workout_spots(
      id_,
      global_id,
      user_id,
      name,
      place,
      latitude,
      longitude,
      is_indoor,
      surface,
      rating,
      description,
      equipment,
      equipment_mask,
      photos,
      visibility,
      access,
      availability,
      is_verified,
      last_modified
    )
  }

  /**
   * Uses the same positional column mapping as getWorkoutSpotById but filters by global_id. The
   * argument may be null, and then the query selects every row whose global_id is NULL, for
   * example rows detached by unlinkUserElements. Callers should therefore expect several rows in
   * that case rather than one.
   */
  public fun <T : Any> getWorkoutSpotByGlobalId(global_id: Long?,
      mapper: (
    id: Long,
    global_id: Long?,
    user_id: Long,
    name: String,
    place: String,
    latitude: Double,
    longitude: Double,
    is_indoor: Long,
    surface: String?,
    rating: Long,
    description: String,
    equipment: String,
    equipment_mask: Long,
    photos: String,
    visibility: Long,
    access: Long,
    availability: String?,
    is_verified: Long,
    last_modified: Long
  ) -> T): Query<T> = GetWorkoutSpotByGlobalIdQuery(global_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getLong(7)!!,
      cursor.getString(8),
      cursor.getLong(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getString(16),
      cursor.getLong(17)!!,
      cursor.getLong(18)!!
    )
  }

  /**
   * Overload producing Workout_spots. The lambda names its second parameter global_id_ only to
   * avoid shadowing the method's global_id argument.
   */
  public fun getWorkoutSpotByGlobalId(global_id: Long?): Query<Workout_spots> = getWorkoutSpotByGlobalId(global_id) { id,
      global_id_, user_id, name, place, latitude, longitude, is_indoor, surface, rating,
      description, equipment, equipment_mask, photos, visibility, access, availability, is_verified,
      last_modified ->
    Workout_spots(
      id,
      global_id_,
      user_id,
      name,
      place,
      latitude,
      longitude,
      is_indoor,
      surface,
      rating,
      description,
      equipment,
      equipment_mask,
      photos,
      visibility,
      access,
      availability,
      is_verified,
      last_modified
    )
  }

  /**
   * Returns every row whose user_id equals the argument, in whatever order the database yields,
   * since the SQL has no ORDER BY. After clearUserData, unlinkUserElements or changeUser has moved
   * that user's rows away, no row matches.
   */
  public fun <T : Any> getUserWorkoutSpots(user_id: Long,
      mapper: (
    id: Long,
    global_id: Long?,
    user_id: Long,
    name: String,
    place: String,
    latitude: Double,
    longitude: Double,
    is_indoor: Long,
    surface: String?,
    rating: Long,
    description: String,
    equipment: String,
    equipment_mask: Long,
    photos: String,
    visibility: Long,
    access: Long,
    availability: String?,
    is_verified: Long,
    last_modified: Long
  ) -> T): Query<T> = GetUserWorkoutSpotsQuery(user_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getLong(7)!!,
      cursor.getString(8),
      cursor.getLong(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getString(16),
      cursor.getLong(17)!!,
      cursor.getLong(18)!!
    )
  }

  /**
   * Overload building Workout_spots. For every row this query returns, user_id_ is the row's owner
   * and equals the argument.
   */
  public fun getUserWorkoutSpots(user_id: Long): Query<Workout_spots> = getUserWorkoutSpots(user_id) { id,
      global_id, user_id_, name, place, latitude, longitude, is_indoor, surface, rating,
      description, equipment, equipment_mask, photos, visibility, access, availability, is_verified,
      last_modified ->
    Workout_spots(
      id,
      global_id,
      user_id_,
      name,
      place,
      latitude,
      longitude,
      is_indoor,
      surface,
      rating,
      description,
      equipment,
      equipment_mask,
      photos,
      visibility,
      access,
      availability,
      is_verified,
      last_modified
    )
  }

  /**
   * Selects rows owned by anyone except user_id whose visibility is at least the given value; the
   * comparison is inclusive. Example: user_id 7 with visibility 2 keeps a row of user 3 with
   * visibility 2 and drops one of user 3 with visibility 1. It also drops all of user 7's rows,
   * whatever their visibility.
   */
  public fun <T : Any> getWorkoutSpotsFromOthers(
    user_id: Long,
    visibility: Long,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      name: String,
      place: String,
      latitude: Double,
      longitude: Double,
      is_indoor: Long,
      surface: String?,
      rating: Long,
      description: String,
      equipment: String,
      equipment_mask: Long,
      photos: String,
      visibility: Long,
      access: Long,
      availability: String?,
      is_verified: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> = GetWorkoutSpotsFromOthersQuery(user_id, visibility) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getLong(7)!!,
      cursor.getString(8),
      cursor.getLong(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getString(16),
      cursor.getLong(17)!!,
      cursor.getLong(18)!!,
    )
  }

  /**
   * Overload building Workout_spots. visibility_ carries each row's own visibility, which is at
   * least the argument for every returned row.
   */
  public fun getWorkoutSpotsFromOthers(user_id: Long, visibility: Long): Query<Workout_spots> =
      getWorkoutSpotsFromOthers(user_id, visibility) { id, global_id, user_id_, name, place,
      latitude, longitude, is_indoor, surface, rating, description, equipment, equipment_mask,
      photos, visibility_, access, availability, is_verified, last_modified ->
    Workout_spots(
      id,
      global_id,
      user_id_,
      name,
      place,
      latitude,
      longitude,
      is_indoor,
      surface,
      rating,
      description,
      equipment,
      equipment_mask,
      photos,
      visibility_,
      access,
      availability,
      is_verified,
      last_modified
    )
  }

  /**
   * Selects rows whose equipment_mask has every bit of query_mask set. Example: query_mask 5 (bits
   * 0 and 2) matches a row mask of 7, since 7 & 5 = 5, but not a row mask of 4, since 4 & 5 = 4. A
   * query_mask of 0 matches every row, because any mask & 0 gives 0.
   */
  public fun <T : Any> getWorkoutSpotsByEquipment(query_mask: Long,
      mapper: (
    id: Long,
    global_id: Long?,
    user_id: Long,
    name: String,
    place: String,
    latitude: Double,
    longitude: Double,
    is_indoor: Long,
    surface: String?,
    rating: Long,
    description: String,
    equipment: String,
    equipment_mask: Long,
    photos: String,
    visibility: Long,
    access: Long,
    availability: String?,
    is_verified: Long,
    last_modified: Long
  ) -> T): Query<T> = GetWorkoutSpotsByEquipmentQuery(query_mask) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getLong(7)!!,
      cursor.getString(8),
      cursor.getLong(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getString(16),
      cursor.getLong(17)!!,
      cursor.getLong(18)!!
    )
  }

  /**
   * Overload building Workout_spots from the rows selected by equipment bits.
   */
  public fun getWorkoutSpotsByEquipment(query_mask: Long): Query<Workout_spots> =
      getWorkoutSpotsByEquipment(query_mask) { id, global_id, user_id, name, place, latitude,
      longitude, is_indoor, surface, rating, description, equipment, equipment_mask, photos,
      visibility, access, availability, is_verified, last_modified ->
    Workout_spots(
      id,
      global_id,
      user_id,
      name,
      place,
      latitude,
      longitude,
      is_indoor,
      surface,
      rating,
      description,
      equipment,
      equipment_mask,
      photos,
      visibility,
      access,
      availability,
      is_verified,
      last_modified
    )
  }

  /**
   * Runs SELECT last_insert_rowid(). SQLite answers this per connection with the rowid of the
   * latest successful insert on that connection, into any table, and with 0 if there was none.
   * Call it right after insertWorkoutSpot on the same connection, for example inside one
   * transaction block, so that no other insert comes in between. It is an ExecutableQuery, not a
   * Query, so it registers no listeners and does not re-run when the table changes.
   */
  public fun lastWorkoutSpotId(): ExecutableQuery<Long> = Query(132_775_721, driver,
      "WorkoutSpot.sq", "lastWorkoutSpotId", """
  |SELECT last_insert_rowid()
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Selects rows inside a latitude/longitude box with inclusive bounds, for a box whose longitude
   * range does not wrap. It needs minLon <= maxLon and minLat <= maxLat; otherwise no row can pass
   * both comparisons. Example: minLat 40, maxLat 41, minLon 10, maxLon 11 keeps a spot at 40.5,
   * 10.5 and also one exactly at 41, 11.
   */
  public fun <T : Any> getWorkoutSpotsInAreaNormal(
    minLat: Double,
    maxLat: Double,
    minLon: Double,
    maxLon: Double,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      name: String,
      place: String,
      latitude: Double,
      longitude: Double,
      is_indoor: Long,
      surface: String?,
      rating: Long,
      description: String,
      equipment: String,
      equipment_mask: Long,
      photos: String,
      visibility: Long,
      access: Long,
      availability: String?,
      is_verified: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> = GetWorkoutSpotsInAreaNormalQuery(minLat, maxLat, minLon, maxLon) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getLong(7)!!,
      cursor.getString(8),
      cursor.getLong(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getString(16),
      cursor.getLong(17)!!,
      cursor.getLong(18)!!
    )
  }

  /**
   * Overload of the plain box search that builds Workout_spots.
   */
  public fun getWorkoutSpotsInAreaNormal(
    minLat: Double,
    maxLat: Double,
    minLon: Double,
    maxLon: Double,
  ): Query<Workout_spots> = getWorkoutSpotsInAreaNormal(minLat, maxLat, minLon, maxLon) {
      // The lambda receives the row's columns in the SELECT order of
      // GetWorkoutSpotsInAreaNormalQuery, which is also the order of the Workout_spots arguments
      // below.
      id, global_id, user_id, name, place, latitude, longitude, is_indoor, surface,
      rating, description, equipment, equipment_mask, photos, visibility, access, availability,
      is_verified, last_modified ->
    Workout_spots(
      id,
      global_id,
      user_id,
      name,
      place,
      latitude,
      longitude,
      is_indoor,
      surface,
      rating,
      description,
      equipment,
      equipment_mask,
      photos,
      visibility,
      access,
      availability,
      is_verified,
      last_modified
    )
  }

  /**
   * Box search for a longitude range that wraps past ±180, given as minLon greater than maxLon. A
   * row passes when its longitude is at least minLon or at most maxLon. Example: minLon 170 with
   * maxLon -170 keeps longitudes 175 and -175 and drops 0. With minLon <= maxLon the OR admits
   * every longitude, so the caller must choose between this method and getWorkoutSpotsInAreaNormal
   * by comparing the two bounds.
   */
  public fun <T : Any> getWorkoutSpotsInAreaCross(
    minLat: Double,
    maxLat: Double,
    minLon: Double,
    maxLon: Double,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      name: String,
      place: String,
      latitude: Double,
      longitude: Double,
      is_indoor: Long,
      surface: String?,
      rating: Long,
      description: String,
      equipment: String,
      equipment_mask: Long,
      photos: String,
      visibility: Long,
      access: Long,
      availability: String?,
      is_verified: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> = GetWorkoutSpotsInAreaCrossQuery(minLat, maxLat, minLon, maxLon) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getLong(7)!!,
      cursor.getString(8),
      cursor.getLong(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getString(16),
      cursor.getLong(17)!!,
      cursor.getLong(18)!!
    )
  }

  /**
   * Overload of the wrapping box search that builds Workout_spots.
   */
  public fun getWorkoutSpotsInAreaCross(
    minLat: Double,
    maxLat: Double,
    minLon: Double,
    maxLon: Double,
  ): Query<Workout_spots> = getWorkoutSpotsInAreaCross(minLat, maxLat, minLon, maxLon) { id,
      global_id, user_id, name, place, latitude, longitude, is_indoor, surface, rating, description,
      equipment, equipment_mask, photos, visibility, access, availability, is_verified,
      last_modified ->
    Workout_spots(
      id,
      global_id,
      user_id,
      name,
      place,
      latitude,
      longitude,
      is_indoor,
      surface,
      rating,
      description,
      equipment,
      equipment_mask,
      photos,
      visibility,
      access,
      availability,
      is_verified,
      last_modified
    )
  }

  /**
   * Box search limited to rows the given user owns or that have visibility minVisibility or
   * higher. Unlike getWorkoutSpotsFromOthers, it keeps the user's own rows whatever their
   * visibility. Example: userId 7 with minVisibility 2 keeps a user-7 row with visibility 0 and a
   * user-3 row with visibility 2, and drops a user-3 row with visibility 1. In each case the row
   * must also lie inside the non-wrapping box.
   */
  public fun <T : Any> getWorkoutSpotsInAreaForUserNormal(
    userId: Long,
    minVisibility: Long,
    minLat: Double,
    maxLat: Double,
    minLon: Double,
    maxLon: Double,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      name: String,
      place: String,
      latitude: Double,
      longitude: Double,
      is_indoor: Long,
      surface: String?,
      rating: Long,
      description: String,
      equipment: String,
      equipment_mask: Long,
      photos: String,
      visibility: Long,
      access: Long,
      availability: String?,
      is_verified: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> = GetWorkoutSpotsInAreaForUserNormalQuery(userId, minVisibility, minLat, maxLat,
      minLon, maxLon) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getLong(7)!!,
      cursor.getString(8),
      cursor.getLong(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getString(16),
      cursor.getLong(17)!!,
      cursor.getLong(18)!!
    )
  }

  /**
   * Overload that builds Workout_spots from the user-scoped plain box search. The arguments pass
   * through in the same order.
   */
  public fun getWorkoutSpotsInAreaForUserNormal(
    userId: Long,
    minVisibility: Long,
    minLat: Double,
    maxLat: Double,
    minLon: Double,
    maxLon: Double,
  ): Query<Workout_spots> = getWorkoutSpotsInAreaForUserNormal(userId, minVisibility, minLat, maxLat,
      minLon, maxLon) { id, global_id, user_id, name, place, latitude, longitude, is_indoor, surface,
      rating, description, equipment, equipment_mask, photos, visibility, access, availability,
      is_verified, last_modified ->
    Workout_spots(
      id,
      global_id,
      user_id,
      name,
      place,
      latitude,
      longitude,
      is_indoor,
      surface,
      rating,
      description,
      equipment,
      equipment_mask,
      photos,
      visibility,
      access,
      availability,
      is_verified,
      last_modified
    )
  }

  /**
   * Combines the user and visibility filter of getWorkoutSpotsInAreaForUserNormal with the
   * wrapping longitude test of getWorkoutSpotsInAreaCross, so it is meant for minLon greater than
   * maxLon.
   */
  public fun <T : Any> getWorkoutSpotsInAreaForUserCross(
    userId: Long,
    minVisibility: Long,
    minLat: Double,
    maxLat: Double,
    minLon: Double,
    maxLon: Double,
    mapper: (
      id: Long,
      global_id: Long?,
      user_id: Long,
      name: String,
      place: String,
      latitude: Double,
      longitude: Double,
      is_indoor: Long,
      surface: String?,
      rating: Long,
      description: String,
      equipment: String,
      equipment_mask: Long,
      photos: String,
      visibility: Long,
      access: Long,
      availability: String?,
      is_verified: Long,
      last_modified: Long,
    ) -> T,
  ): Query<T> = GetWorkoutSpotsInAreaForUserCrossQuery(userId, minVisibility, minLat, maxLat, minLon,
      maxLon) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getLong(7)!!,
      cursor.getString(8),
      cursor.getLong(9)!!,
      cursor.getString(10)!!,
      cursor.getString(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getString(16),
      cursor.getLong(17)!!,
      cursor.getLong(18)!!
    )
  }

  /**
   * Overload building Workout_spots from the user-scoped wrapping box search.
   */
  public fun getWorkoutSpotsInAreaForUserCross(
    userId: Long,
    minVisibility: Long,
    minLat: Double,
    maxLat: Double,
    minLon: Double,
    maxLon: Double,
  ): Query<Workout_spots> = getWorkoutSpotsInAreaForUserCross(userId, minVisibility, minLat, maxLat,
      minLon, maxLon) { id, global_id, user_id, name, place, latitude, longitude, is_indoor, surface,
      rating, description, equipment, equipment_mask, photos, visibility, access, availability,
      is_verified, last_modified ->
    Workout_spots(
      id,
      global_id,
      user_id,
      name,
      place,
      latitude,
      longitude,
      is_indoor,
      surface,
      rating,
      description,
      equipment,
      equipment_mask,
      photos,
      visibility,
      access,
      availability,
      is_verified,
      last_modified
    )
  }

  /**
   * Inserts one row from the 18 given values. id is not in the column list, so its value comes
   * from the table itself and can be read back with lastWorkoutSpotId. Listeners on workout_spots
   * are notified only after driver.execute returns; if execute throws, notifyQueries is never
   * reached.
   */
  public fun insertWorkoutSpot(
    global_id: Long?,
    user_id: Long,
    name: String,
    place: String,
    latitude: Double,
    longitude: Double,
    is_indoor: Long,
    surface: String?,
    rating: Long,
    description: String,
    equipment: String,
    equipment_mask: Long,
    photos: String,
    visibility: Long,
    access: Long,
    availability: String?,
    is_verified: Long,
    last_modified: Long,
  ): QueryResult<Long> {
    // The numeric first argument identifies this statement to the driver and is reused by
    // notifyQueries below. The 18 placeholders must match both the count passed here and the bind
    // indices 0 to 17.
    val result = driver.execute(-1722191829, """
        |INSERT INTO workout_spots(global_id, user_id, name, place, latitude, longitude, is_indoor, surface, rating, description, equipment, equipment_mask, photos, visibility, access, availability, is_verified, last_modified)
        |VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 18) {
          // Bind indices are zero-based and follow the column list order. Passing null to bindLong
          // or bindString stores SQL NULL, which is how a null global_id, surface or availability
          // is written.
          bindLong(0, global_id)
          bindLong(1, user_id)
          bindString(2, name)
          bindString(3, place)
          bindDouble(4, latitude)
          bindDouble(5, longitude)
          bindLong(6, is_indoor)
          bindString(7, surface)
          bindLong(8, rating)
          bindString(9, description)
          bindString(10, equipment)
          bindLong(11, equipment_mask)
          bindString(12, photos)
          bindLong(13, visibility)
          bindLong(14, access)
          bindString(15, availability)
          bindLong(16, is_verified)
          bindLong(17, last_modified)
        }
    // Emits the table name that every Query subclass below listens on, so observed reads of
    // workout_spots re-run. Inside a transaction, TransacterImpl holds the notice until the
    // transaction ends.
    notifyQueries(-1722191829) { emit ->
      emit("workout_spots")
    }
    return result
  }

  /**
   * Overwrites all 18 columns of the row whose id matches, so fields that should stay unchanged
   * must be passed with their current values. id comes last because its placeholder, in the WHERE
   * clause, is the last one. An id with no matching row changes nothing and raises no error, yet
   * listeners are still notified.
   */
  public fun updateWorkoutSpot(
    global_id: Long?,
    user_id: Long,
    name: String,
    place: String,
    latitude: Double,
    longitude: Double,
    is_indoor: Long,
    surface: String?,
    rating: Long,
    description: String,
    equipment: String,
    equipment_mask: Long,
    photos: String,
    visibility: Long,
    access: Long,
    availability: String?,
    is_verified: Long,
    last_modified: Long,
    id: Long,
  ): QueryResult<Long> {
    val result = driver.execute(-1027698661, """
        |UPDATE workout_spots SET
        |global_id = ?, user_id = ?, name = ?, place = ?, latitude = ?, longitude = ?, is_indoor = ?, surface = ?, rating = ?, description = ?, equipment = ?, equipment_mask = ?, photos = ?, visibility = ?, access = ?, availability = ?, is_verified = ?, last_modified = ?
        |WHERE id = ?
        """.trimMargin(), 19) {
          // Indices 0 to 17 bind the SET list in the same order that insertWorkoutSpot binds its
          // columns.
          bindLong(0, global_id)
          bindLong(1, user_id)
          bindString(2, name)
          bindString(3, place)
          bindDouble(4, latitude)
          bindDouble(5, longitude)
          bindLong(6, is_indoor)
          bindString(7, surface)
          bindLong(8, rating)
          bindString(9, description)
          bindString(10, equipment)
          bindLong(11, equipment_mask)
          bindString(12, photos)
          bindLong(13, visibility)
          bindLong(14, access)
          bindString(15, availability)
          bindLong(16, is_verified)
          bindLong(17, last_modified)
          // The last index, 18, fills the WHERE id placeholder, which is why 19 is passed to
          // execute.
          bindLong(18, id)
        }
    notifyQueries(-1027698661) { emit ->
      emit("workout_spots")
    }
    return result
  }

  /**
   * Deletes the row with this local id; a missing id deletes nothing. global_id plays no part in
   * the match.
   */
  public fun deleteWorkoutSpot(id: Long): QueryResult<Long> {
    val result = driver.execute(210027001, """DELETE FROM workout_spots WHERE id = ?""", 1) {
          bindLong(0, id)
        }
    notifyQueries(210027001) { emit ->
      emit("workout_spots")
    }
    return result
  }

  /**
   * Deletes every row owned by user_id and leaves other users' rows untouched. Listeners are
   * notified even when the user had no rows.
   */
  public fun clearUserData(user_id: Long): QueryResult<Long> {
    val result = driver.execute(1013029223, """DELETE FROM workout_spots WHERE user_id = ?""", 1) {
          bindLong(0, user_id)
        }
    notifyQueries(1013029223) { emit ->
      emit("workout_spots")
    }
    return result
  }

  /**
   * Moves every row owned by userIdFrom to userIdTo. The target comes first because the SET
   * placeholder precedes the WHERE placeholder, so swapping the arguments moves rows the wrong
   * way. Example: changeUser(5, -1) hands the rows that unlinkUserElements set to user_id -1 to
   * user 5.
   */
  public fun changeUser(userIdTo: Long, userIdFrom: Long): QueryResult<Long> {
    val result = driver.execute(-1439939626, """UPDATE workout_spots SET user_id = ? WHERE user_id = ?""", 2) {
          bindLong(0, userIdTo)
          bindLong(1, userIdFrom)
        }
    notifyQueries(-1439939626) { emit ->
      emit("workout_spots")
    }
    return result
  }

  /**
   * Detaches a user's rows instead of deleting them: global_id becomes NULL and user_id becomes
   * -1. After that, getUserWorkoutSpots(userId) no longer returns these rows, while
   * getWorkoutSpotByGlobalId(null) and getUserWorkoutSpots(-1) do. All other fields stay as they
   * were.
   */
  public fun unlinkUserElements(userId: Long): QueryResult<Long> {
    val result = driver.execute(103_050_448, """
    |UPDATE workout_spots SET global_id = NULL, user_id = -1 WHERE user_id = ?
  """.trimMargin(), 1) {
          bindLong(0, userId)
        }
    notifyQueries(103_050_448) { emit ->
      emit("workout_spots")
    }
    return result
  }

  /**
   * Sets only global_id for one row, found by local id, and leaves last_modified and every other
   * column untouched. A null globalId stores NULL.
   */
  public fun setGlobalId(globalId: Long?, id: Long): QueryResult<Long> {
    val result = driver.execute(1_422_929_349, """
    |UPDATE workout_spots SET global_id = ? WHERE id = ?
  """.trimMargin(), 2) {
          bindLong(0, globalId)
          bindLong(1, id)
        }
    notifyQueries(1_422_929_349) { emit ->
      emit("workout_spots")
    }
    return result
  }

  /**
   * Query for a single id. Its execute builds no rows itself. It runs the SQL with the captured id
   * and hands the cursor to the mapper supplied by Query's execute helpers, which call the
   * constructor's row mapper for each row. Being an inner class gives it the outer class's driver.
   */
  private inner class GetWorkoutSpotByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers under the table name rather than under this query, so the listener fires for any
     * change to workout_spots announced through notifyQueries, including changes to rows this
     * query does not return.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("workout_spots", listener = listener)
    }

    /**
     * Must use the same table name as addListener so the driver can find the listener and drop it.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_spots", listener = listener)
    }

    /**
     * The column order in this SELECT fixes the cursor indices 0 to 18 used by getWorkoutSpotById.
     * The trailing 1 is the placeholder count.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-387727178, """
    |SELECT workout_spots.id, workout_spots.global_id, workout_spots.user_id, workout_spots.name, workout_spots.place, workout_spots.latitude, workout_spots.longitude, workout_spots.is_indoor, workout_spots.surface, workout_spots.rating, workout_spots.description, workout_spots.equipment, workout_spots.equipment_mask, workout_spots.photos, workout_spots.visibility, workout_spots.access, workout_spots.availability, workout_spots.is_verified, workout_spots.last_modified FROM workout_spots WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    /**
     * Label used when the query is printed, naming the source file and the query.
     */
    override fun toString(): String = "WorkoutSpot.sq:getWorkoutSpotById"
  }

  /**
   * Query for rows by global_id, which may be null. Listener handling is the same table-wide
   * registration as the other queries here.
   */
  private inner class GetWorkoutSpotByGlobalIdQuery<out T : Any>(
    public val global_id: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_spots", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_spots", listener = listener)
    }

    // A NULL global id has to be matched with IS, so the statement text varies and is not cached
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT workout_spots.id, workout_spots.global_id, workout_spots.user_id, workout_spots.name, workout_spots.place, workout_spots.latitude, workout_spots.longitude, workout_spots.is_indoor, workout_spots.surface, workout_spots.rating, workout_spots.description, workout_spots.equipment, workout_spots.equipment_mask, workout_spots.photos, workout_spots.visibility, workout_spots.access, workout_spots.availability, workout_spots.is_verified, workout_spots.last_modified FROM workout_spots WHERE global_id ${ if (global_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // Binding null here yields SQL NULL. Compared with =, NULL gives unknown for every row, so
      // the IS text chosen above is what lets a null argument find rows.
      bindLong(0, global_id)
    }

    override fun toString(): String = "WorkoutSpot.sq:getWorkoutSpotByGlobalId"
  }

  /**
   * Query holding the owner id; each run binds the captured value again.
   */
  private inner class GetUserWorkoutSpotsQuery<out T : Any>(
    public val user_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_spots", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_spots", listener = listener)
    }

    /**
     * No ORDER BY, so the row order is left to the database.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2089531366, """
    |SELECT workout_spots.id, workout_spots.global_id, workout_spots.user_id, workout_spots.name, workout_spots.place, workout_spots.latitude, workout_spots.longitude, workout_spots.is_indoor, workout_spots.surface, workout_spots.rating, workout_spots.description, workout_spots.equipment, workout_spots.equipment_mask, workout_spots.photos, workout_spots.visibility, workout_spots.access, workout_spots.availability, workout_spots.is_verified, workout_spots.last_modified FROM workout_spots WHERE user_id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, user_id)
    }

    override fun toString(): String = "WorkoutSpot.sq:getUserWorkoutSpots"
  }

  /**
   * Holds both filter values, which are bound in the order the WHERE clause uses them.
   */
  private inner class GetWorkoutSpotsFromOthersQuery<out T : Any>(
    public val user_id: Long,
    public val visibility: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_spots", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_spots", listener = listener)
    }

    /**
     * user_id != ? drops the caller's own rows even when their visibility would qualify, because
     * both conditions must hold.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1146416324, """
    |SELECT workout_spots.id, workout_spots.global_id, workout_spots.user_id, workout_spots.name, workout_spots.place, workout_spots.latitude, workout_spots.longitude, workout_spots.is_indoor, workout_spots.surface, workout_spots.rating, workout_spots.description, workout_spots.equipment, workout_spots.equipment_mask, workout_spots.photos, workout_spots.visibility, workout_spots.access, workout_spots.availability, workout_spots.is_verified, workout_spots.last_modified FROM workout_spots WHERE user_id != ? AND visibility >= ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, user_id)
      bindLong(1, visibility)
    }

    override fun toString(): String = "WorkoutSpot.sq:getWorkoutSpotsFromOthers"
  }

  /**
   * Holds one mask, which is bound twice.
   */
  private inner class GetWorkoutSpotsByEquipmentQuery<out T : Any>(
    public val query_mask: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_spots", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_spots", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(676120904, """
    |SELECT workout_spots.id, workout_spots.global_id, workout_spots.user_id, workout_spots.name, workout_spots.place, workout_spots.latitude, workout_spots.longitude, workout_spots.is_indoor, workout_spots.surface, workout_spots.rating, workout_spots.description, workout_spots.equipment, workout_spots.equipment_mask, workout_spots.photos, workout_spots.visibility, workout_spots.access, workout_spots.availability, workout_spots.is_verified, workout_spots.last_modified FROM workout_spots WHERE (equipment_mask & ?) = ?
    """.trimMargin(), mapper, 2) {
      // The same mask fills both placeholders: first as the value ANDed with equipment_mask, then
      // as the value the result must equal.
      bindLong(0, query_mask)
      bindLong(1, query_mask)
    }

    override fun toString(): String = "WorkoutSpot.sq:getWorkoutSpotsByEquipment"
  }

  /**
   * Holds the four box bounds captured when the query is built.
   */
  private inner class GetWorkoutSpotsInAreaNormalQuery<out T : Any>(
    public val minLat: Double,
    public val maxLat: Double,
    public val minLon: Double,
    public val maxLon: Double,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_spots", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_spots", listener = listener)
    }

    /**
     * All four comparisons are inclusive and joined by AND, so a spot lying exactly on a box edge
     * is returned.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(357271208, """
    |SELECT workout_spots.id, workout_spots.global_id, workout_spots.user_id, workout_spots.name, workout_spots.place, workout_spots.latitude, workout_spots.longitude, workout_spots.is_indoor, workout_spots.surface, workout_spots.rating, workout_spots.description, workout_spots.equipment, workout_spots.equipment_mask, workout_spots.photos, workout_spots.visibility, workout_spots.access, workout_spots.availability, workout_spots.is_verified, workout_spots.last_modified FROM workout_spots
    |WHERE latitude >= ? AND latitude <= ?
    |  AND longitude >= ? AND longitude <= ?
    """.trimMargin(), mapper, 4) {
      // The bind order follows the WHERE text: the latitude pair first, then the longitude pair.
      bindDouble(0, minLat)
      bindDouble(1, maxLat)
      bindDouble(2, minLon)
      bindDouble(3, maxLon)
    }

    override fun toString(): String = "WorkoutSpot.sq:getWorkoutSpotsInAreaNormal"
  }

  /**
   * Takes the same bounds as the plain box query, but minLon and maxLon are read as the two ends
   * of a wrapping range.
   */
  private inner class GetWorkoutSpotsInAreaCrossQuery<out T : Any>(
    public val minLat: Double,
    public val maxLat: Double,
    public val minLon: Double,
    public val maxLon: Double,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_spots", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_spots", listener = listener)
    }

    /**
     * The parentheses keep the longitude OR from absorbing the latitude test. Without them, any
     * row with longitude <= maxLon would pass regardless of its latitude, because AND binds
     * tighter than OR.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1941115487, """
    |SELECT workout_spots.id, workout_spots.global_id, workout_spots.user_id, workout_spots.name, workout_spots.place, workout_spots.latitude, workout_spots.longitude, workout_spots.is_indoor, workout_spots.surface, workout_spots.rating, workout_spots.description, workout_spots.equipment, workout_spots.equipment_mask, workout_spots.photos, workout_spots.visibility, workout_spots.access, workout_spots.availability, workout_spots.is_verified, workout_spots.last_modified FROM workout_spots
    |WHERE latitude >= ? AND latitude <= ?
    |  AND (longitude >= ? OR longitude <= ?)
    """.trimMargin(), mapper, 4) {
      bindDouble(0, minLat)
      bindDouble(1, maxLat)
      bindDouble(2, minLon)
      bindDouble(3, maxLon)
    }

    override fun toString(): String = "WorkoutSpot.sq:getWorkoutSpotsInAreaCross"
  }

  /**
   * Adds an owner and a minimum visibility to the plain box bounds; the six values are bound in
   * WHERE order.
   */
  private inner class GetWorkoutSpotsInAreaForUserNormalQuery<out T : Any>(
    public val userId: Long,
    public val minVisibility: Long,
    public val minLat: Double,
    public val maxLat: Double,
    public val minLon: Double,
    public val maxLon: Double,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_spots", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_spots", listener = listener)
    }

    /**
     * Parentheses group the ownership OR, so the box tests apply to the user's own rows as well as
     * to visible ones.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-835322534, """
    |SELECT workout_spots.id, workout_spots.global_id, workout_spots.user_id, workout_spots.name, workout_spots.place, workout_spots.latitude, workout_spots.longitude, workout_spots.is_indoor, workout_spots.surface, workout_spots.rating, workout_spots.description, workout_spots.equipment, workout_spots.equipment_mask, workout_spots.photos, workout_spots.visibility, workout_spots.access, workout_spots.availability, workout_spots.is_verified, workout_spots.last_modified FROM workout_spots
    |WHERE (user_id = ? OR visibility >= ?)
    |  AND latitude >= ? AND latitude <= ?
    |  AND longitude >= ? AND longitude <= ?
    """.trimMargin(), mapper, 6) {
      // Indices 0 and 1 fill the ownership test and 2 to 5 fill the box, matching the six
      // placeholders in order.
      bindLong(0, userId)
      bindLong(1, minVisibility)
      bindDouble(2, minLat)
      bindDouble(3, maxLat)
      bindDouble(4, minLon)
      bindDouble(5, maxLon)
    }

    override fun toString(): String = "WorkoutSpot.sq:getWorkoutSpotsInAreaForUserNormal"
  }

  /**
   * Combines the owner, visibility and wrapping-box filters.
   */
  private inner class GetWorkoutSpotsInAreaForUserCrossQuery<out T : Any>(
    public val userId: Long,
    public val minVisibility: Long,
    public val minLat: Double,
    public val maxLat: Double,
    public val minLon: Double,
    public val maxLon: Double,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("workout_spots", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("workout_spots", listener = listener)
    }

    /**
     * Two OR groups each sit in parentheses, one for ownership or visibility and one for the
     * wrapping longitude, while the latitude tests stay outside both. Dropping either pair of
     * parentheses would let one side of an OR bypass the other filters.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1764097389, """
    |SELECT workout_spots.id, workout_spots.global_id, workout_spots.user_id, workout_spots.name, workout_spots.place, workout_spots.latitude, workout_spots.longitude, workout_spots.is_indoor, workout_spots.surface, workout_spots.rating, workout_spots.description, workout_spots.equipment, workout_spots.equipment_mask, workout_spots.photos, workout_spots.visibility, workout_spots.access, workout_spots.availability, workout_spots.is_verified, workout_spots.last_modified FROM workout_spots
    |WHERE (user_id = ? OR visibility >= ?)
    |  AND latitude >= ? AND latitude <= ?
    |  AND (longitude >= ? OR longitude <= ?)
    """.trimMargin(), mapper, 6) {
      // Uses the same binding order as the plain user-scoped box query, so callers pass arguments
      // to both in the same order.
      bindLong(0, userId)
      bindLong(1, minVisibility)
      bindDouble(2, minLat)
      bindDouble(3, maxLat)
      bindDouble(4, minLon)
      bindDouble(5, maxLon)
    }

    override fun toString(): String = "WorkoutSpot.sq:getWorkoutSpotsInAreaForUserCross"
  }
}

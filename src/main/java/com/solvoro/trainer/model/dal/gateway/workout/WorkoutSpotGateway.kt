/*
 * Stores WorkoutSpot objects in the workout spot table through generated queries. Text, place,
 * equipment, photos and availability are written as JSON with TtJson.liberal, flags as 0 or 1,
 * enums as their numeric value or label, and times as epoch milliseconds. toWorkoutSpot is passed
 * to every read query as the row mapper and reverses that encoding. Each public read and write
 * runs under the inherited accessLock; JVM monitors are re-entrant, so updateOrInsert and
 * deleteEntityByGlobalId can call other locked methods on the same thread. Rows are addressed by
 * local id for update and delete, and the global-id methods first resolve a global id to a stored
 * row.
 */
package com.solvoro.trainer.model.dal.gateway.workout

import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.dal.gateway.TableGateway
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.SpotAccess
import com.solvoro.trainer.model.workout.entities.SpotAvailability
import com.solvoro.trainer.model.workout.entities.SurfaceType
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.WorkoutSpot
import com.solvoro.trainer.model.workout.entities.db.IWorkoutSpotGateway

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class WorkoutSpotGateway(trainerDb: TrainerDb, private val user: User) : TableGateway<WorkoutSpot>(trainerDb),
    IWorkoutSpotGateway {
    /**
     * Runs the insert and the id lookup in one transaction under the lock, so the id read back
     * comes from this insert. With noEnclosing = false the call may also run inside a transaction
     * that is already open.
     */
    override fun add(spot: WorkoutSpot): Long = synchronized(accessLock) {
        trainerDb.transactionWithResult(noEnclosing = false) {
            // Latitude and longitude are written to their own columns as well as inside the place
            // JSON, so the area queries can filter on plain numbers.
            trainerDb.workoutSpotQueries.insertWorkoutSpot(
                spot.id.global,
                spot.id.userId,
                TtJson.liberal.encodeToString(spot.name),
                TtJson.liberal.encodeToString(spot.place),
                spot.place.location.lat,
                spot.place.location.lon,
                if (spot.isIndoor) 1L else 0L,
                spot.surface?.label,
                spot.rating.toLong(),
                TtJson.liberal.encodeToString(spot.description),
                TtJson.liberal.encodeToString(spot.equipment),
                spot.equipmentMask,
                TtJson.liberal.encodeToString(spot.photos),
                spot.visibility.value.toLong(),
                spot.access.value.toLong(),
                TtJson.liberal.encodeToString(spot.availability),
                if (spot.isVerified) 1L else 0L,
                spot.lastModified.toEpochMilliseconds()
            )
            // The new row's local id is returned; updateOrInsert treats a value above 0 as
            // success.
            trainerDb.workoutSpotQueries.lastWorkoutSpotId().executeAsOne().toLong()
        }
    }

    /**
     * Every column is overwritten, including the global id and owner, and the last argument, the
     * local id, selects the row.
     */
    override fun update(spot: WorkoutSpot): Boolean = synchronized(accessLock) {
        trainerDb.workoutSpotQueries.updateWorkoutSpot(
            spot.id.global,
            spot.id.userId,
            TtJson.liberal.encodeToString(spot.name),
            TtJson.liberal.encodeToString(spot.place),
            spot.place.location.lat,
            spot.place.location.lon,
            if (spot.isIndoor) 1L else 0L,
            spot.surface?.label,
            spot.rating.toLong(),
            TtJson.liberal.encodeToString(spot.description),
            TtJson.liberal.encodeToString(spot.equipment),
            spot.equipmentMask,
            TtJson.liberal.encodeToString(spot.photos),
            spot.visibility.value.toLong(),
            spot.access.value.toLong(),
            TtJson.liberal.encodeToString(spot.availability),
            if (spot.isVerified) 1L else 0L,
            spot.lastModified.toEpochMilliseconds(),
            spot.id.local
        )
        // This is true whenever the statement runs without throwing; the number of matching rows
        // is not checked.
        true
    }

    override fun delete(spot: WorkoutSpot): Boolean = synchronized(accessLock) {
        // Only the local id is used, so a spot whose local id is not set in the database matches
        // no row.
        trainerDb.workoutSpotQueries.deleteWorkoutSpot(spot.id.local)
        true
    }

    /**
     * Returns null when no row has this local id.
     */
    override fun getById(id: Long): WorkoutSpot? = synchronized(accessLock) {
        trainerDb.workoutSpotQueries.getWorkoutSpotById(id, this::toWorkoutSpot).executeAsOneOrNull()
    }

    override fun getUserSpots(userId: Long): List<WorkoutSpot> = synchronized(accessLock) {
        trainerDb.workoutSpotQueries.getUserWorkoutSpots(userId, this::toWorkoutSpot).executeAsList()
    }

    override fun getWorkoutSpotsFromOthers(currentUser: Long, minVisibility: Visibility): List<WorkoutSpot> =
        synchronized(accessLock) {
            trainerDb.workoutSpotQueries.getWorkoutSpotsFromOthers(
                currentUser,
                minVisibility.value.toLong(),
                this::toWorkoutSpot
            ).executeAsList()
        }

    /**
     * The mask is handed to the query unchanged; how it is matched against each row's
     * equipmentMask column depends on that query.
     */
    override fun getByEquipment(equipmentMask: Long): List<WorkoutSpot> = synchronized(accessLock) {
        trainerDb.workoutSpotQueries.getWorkoutSpotsByEquipment(equipmentMask, this::toWorkoutSpot).executeAsList()
    }

    override fun getAllSpotsInArea(
        minLat: Double,
        maxLat: Double,
        minLon: Double,
        maxLon: Double
    ): List<WorkoutSpot> =
        synchronized(accessLock) {
            // A box whose western edge is not east of its eastern edge, such as minLon -10 and
            // maxLon 10, uses the Normal query. A box with minLon 179.5 and maxLon -179.5 reaches
            // across the ±180° meridian and uses the Cross query.
            if (minLon <= maxLon) {
                trainerDb.workoutSpotQueries.getWorkoutSpotsInAreaNormal(
                    minLat = minLat,
                    maxLat = maxLat,
                    minLon = minLon,
                    maxLon = maxLon,
                    mapper = this::toWorkoutSpot
                ).executeAsList()
            } else {
                trainerDb.workoutSpotQueries.getWorkoutSpotsInAreaCross(
                    minLat = minLat,
                    maxLat = maxLat,
                    minLon = minLon,
                    maxLon = maxLon,
                    mapper = this::toWorkoutSpot
                ).executeAsList()
            }
        }

    override fun getSpotsInArea(
        userId: Long,
        minVisibility: Visibility,
        minLat: Double,
        maxLat: Double,
        minLon: Double,
        maxLon: Double
    ): List<WorkoutSpot> = synchronized(accessLock) {
        // Same longitude split as getAllSpotsInArea, with the user id and a minimum visibility
        // added as filters.
        if (minLon <= maxLon) {
            trainerDb.workoutSpotQueries.getWorkoutSpotsInAreaForUserNormal(
                userId = userId,
                minVisibility = minVisibility.value.toLong(),
                minLat,
                maxLat,
                minLon,
                maxLon,
                this::toWorkoutSpot
            ).executeAsList()
        } else {
            trainerDb.workoutSpotQueries.getWorkoutSpotsInAreaForUserCross(
                userId = userId,
                minVisibility = minVisibility.value.toLong(),
                minLat,
                maxLat,
                minLon,
                maxLon,
                this::toWorkoutSpot
            ).executeAsList()
        }
    }

    /**
     * Lists the user's own spots first, then other users' spots at or above minVisibility. The two
     * queries each take the lock separately.
     */
    override fun getAllSpots(userId: Long, minVisibility: Visibility): List<WorkoutSpot> =
        getUserSpots(userId) + getWorkoutSpotsFromOthers(userId, minVisibility)

    /**
     * A spot whose global id is null is always inserted.
     */
    override fun updateOrInsert(spot: WorkoutSpot): Boolean = synchronized(accessLock) {
        val sameSpot = spot.id.global?.let { getByGlobalId(it) }
        if (sameSpot != null) {
            // Keeps the stored row's local and global ids so the update hits that row, and takes
            // the owner and every other field from the incoming spot.
            update(
                WorkoutSpot(
                    id = Id(
                        local = sameSpot.id.local,
                        global = sameSpot.id.global,
                        userId = spot.id.userId,
                    ),
                    name = spot.name,
                    place = spot.place,
                    isIndoor = spot.isIndoor,
                    surface = spot.surface,
                    rating = spot.rating,
                    description = spot.description,
                    equipment = spot.equipment,
                    photos = spot.photos,
                    visibility = spot.visibility,
                    availability = spot.availability,
                    isVerified = spot.isVerified,
                    lastModified = spot.lastModified,
                )
            )
        } else {
            // add returns the new row id, so the result is true only for an id above 0.
            add(spot) > 0L
        }
    }

    private fun removeOverlappingSpots(spot: WorkoutSpot) =
        with(spot.place.location) {
            // check spots within 0.0001 degrees of the location
            val spotsInArea = getAllSpotsInArea(
                minLat = lat - 0.0001,
                maxLat = lat + 0.0001,
                minLon = lon - 0.0001,
                maxLon = lon + 0.0001
            )
            spotsInArea.forEach {
                if (it.id.global != spot.id.global && it.id.userId != user.id) {
                    delete(it)
                }
            }
        }

    /**
     * Only rows owned by userId are affected; the exact rows removed depend on the query.
     */
    override fun clearUserData(userId: Long): Unit = synchronized(accessLock) {
        trainerDb.workoutSpotQueries.clearUserData(userId)
    }

    override fun changeUser(userIdFrom: Long, userIdTo: Long): Unit = synchronized(accessLock) {
        // The query takes the new owner first and the old owner second, which is why the arguments
        // are reversed from this method's parameters.
        trainerDb.workoutSpotQueries.changeUser(
            userIdTo,
            userIdFrom
        )
    }

    override fun unlinkUserElements(userId: Long): Unit = synchronized(accessLock) {
        trainerDb.workoutSpotQueries.unlinkUserElements(
            userId = userId
        )
    }

    /**
     * Writes the global id onto the row with this local id and returns true without checking that
     * such a row exists.
     */
    override fun updateGlobalId(localId: Long, globalId: Long): Boolean = synchronized(accessLock) {
        trainerDb.workoutSpotQueries.setGlobalId(
            globalId,
            localId
        )
        true
    }
    /**
     * Finds the row by global id and then deletes it by its local id. Returns false only when no
     * row carries that global id.
     */
    override fun deleteEntityByGlobalId(globalId: Long): Boolean = synchronized(accessLock) {
        val spotToDelete = getByGlobalId(globalId)
        if (spotToDelete == null) {
            false
        } else {
            delete(spotToDelete)
            true
        }
    }

    /**
     * Returns null when no row has this global id.
     */
    override fun getByGlobalId(globalId: Long): WorkoutSpot? = synchronized(accessLock) {
        trainerDb.workoutSpotQueries.getWorkoutSpotByGlobalId(globalId, this::toWorkoutSpot).executeAsOneOrNull()
    }

    /**
     * The parameter order must match the columns the queries return, because this function is
     * passed as their row mapper. The latitude and longitude columns are not read back; place
     * comes only from its JSON. Stored 0 becomes false and any other value becomes true.
     */
    @OptIn(ExperimentalTime::class)
    private fun toWorkoutSpot(
        id: Long,
        globalId: Long?,
        userId: Long,
        name: String,
        place: String,
        latitude: Double,
        longitude: Double,
        isIndoor: Long,
        surface: String?,
        rating: Long,
        description: String,
        equipment: String,
        equipmentMask: Long,
        photos: String,
        visibility: Long,
        access: Long,
        availability: String?,
        isVerified: Long,
        lastModified: Long
    ) = WorkoutSpot(
        id = Id(id, globalId, userId),
        name = TtJson.liberal.decodeFromString(name),
        place = TtJson.liberal.decodeFromString(place),
        isIndoor = isIndoor != 0L,
        surface = surface?.let { SurfaceType.fromLabel(it) },
        rating = rating.toInt(),
        description = TtJson.liberal.decodeFromString(description),
        equipment = TtJson.liberal.decodeFromString(equipment),
        photos = TtJson.liberal.decodeFromString(photos),
        visibility = Visibility.fromValue(visibility),
        // the access column overrides the access stored in the availability JSON
        availability = if (availability != null) {
            // Example: if the JSON holds one access value and the access column holds 2, the
            // result takes its access from SpotAccess.fromValue(2).
            TtJson.liberal.decodeFromString<SpotAvailability>(availability)
                .copy(access = SpotAccess.fromValue(access.toInt()))
        } else {
            // When the availability column is null, a default SpotAvailability is built that
            // carries only the access from the column.
            SpotAvailability(
                access = SpotAccess.fromValue(access.toInt())
            )
        },
        isVerified = isVerified != 0L,
        lastModified = Instant.fromEpochMilliseconds(lastModified)
    )
}

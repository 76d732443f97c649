/*
 * Stores and reads one user's workout sessions through the generated sessionsQueries on trainerDb.
 * Rows become WorkoutSession objects through toSession, which leaves results empty and sets only
 * the local workout id. Most read paths then pass each session through updateWithRealValues, which
 * loads its results from ResultsGateway and the full workout id from WorkoutGateway. Adding a
 * session first deletes stored rows with the same global ids, then inserts the row, reads back the
 * new id, stores the results, and marks a matching schedule item for that day. Most database work
 * runs under the inherited accessLock.
 */
package com.solvoro.trainer.model.dal.gateway.history

import com.solvoro.trainer.api.social.LocationPrecision
import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.dal.gateway.DatedEntityGateway
import com.solvoro.trainer.model.dal.gateway.access.AccessTableGateway
import com.solvoro.trainer.model.dal.gateway.result.ResultsGateway
import com.solvoro.trainer.model.dal.gateway.schedule.ScheduleGateway
import com.solvoro.trainer.model.dal.gateway.workout.WorkoutGateway
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.IWorkoutSessionsGateway
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.serialize.ElementsSerializer
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.SharedLocation
import com.solvoro.trainer.model.workout.workout.WorkoutSession

import kotlin.time.Instant

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * Bound to one user: most queries pass user.id, while getNotSyncedSessions(user), getUserHistory,
 * clearUserData, changeUser and unlinkUserElements take an explicit user id.
 */
class WorkoutSessionsGateway(trainerDb: TrainerDb, user: User)
    : DatedEntityGateway<WorkoutSession>(trainerDb, user), IWorkoutSessionsGateway {

    /**
     * Delegates to the overload below with the gateway's own user.
     */
    override fun getNotSyncedSessions(): List<WorkoutSession> = getNotSyncedSessions(user)

    /**
     * Rows go through toSession only, not updateWithRealValues, so each returned session has empty
     * results and a workoutId with only its local part.
     */
    override fun getNotSyncedSessions(user: User): List<WorkoutSession> {
        synchronized(accessLock) {
            return trainerDb.sessionsQueries.getNotSyncedSessions(
                user.id,
                this::toSession
            ).executeAsList()
        }
    }

    /**
     * A missing row yields WorkoutSession.nonExistent(), which still goes through
     * updateWithRealValues, so its ids are used for the workout and results lookups.
     */
    override fun getSession(id: Long): WorkoutSession {
        synchronized(accessLock) {
            val session = trainerDb.sessionsQueries
                .getSessionById(id, user.id, this::toSession)
                .executeAsOneOrNull() ?: WorkoutSession.Companion.nonExistent()
            return updateWithRealValues(session)
        }
    }

    /**
     * The import is skipped when sessionExists finds a stored session within 30 minutes whose
     * results have the same shape. workoutId.local is passed as is, without the cache lookup that
     * addSession(session) does.
     */
    override fun importSession(session: WorkoutSession) {
        synchronized(accessLock) {
            if (!sessionExists(session)) {
                addSession(
                    session.id.global,
                    session.id.userId,
                    session.datetime,
                    session.workoutId.local,
                    session.duration,
                    session.results,
                    session.location,
                    session.sharedLocation,
                    session.feelings,
                    session.notes,
                    session.media,
                    session.visibility,
                    session.lastModified
                )
            }
        }
    }

    /**
     * Records a new local session: it has no global id, belongs to the gateway's user and is
     * stamped with the current UTC time. The result is the new local id, or -1 when none could be
     * read back.
     */
    override fun saveSessionResult(
        datetime: Instant,
        workoutId: Long?,
        durationInSeconds: Long,
        workoutResults: List<ElementResult>,
        location: Location?,
        sharedLocation: SharedLocation,
        feelings: Feelings,
        notes: String,
        media: Media?,
        visibility: Visibility
    ): Long = addSession(
        globalId = null,
        userId = user.id,
        datetime = datetime,
        workoutId = workoutId,
        durationInSeconds = durationInSeconds,
        workoutResults = workoutResults,
        location = location,
        sharedLocation = sharedLocation,
        feelings = feelings,
        notes = notes,
        media = media,
        visibility = visibility,
        lastModified = DateTimeUtils.nowUtc()
    )

    override fun addSession(session: WorkoutSession): Long {
        val globalWorkoutId = session.workoutId.global
        // A local id of -1 means no local workout, as toSession maps a null column to -1. The
        // cached workout is then looked up by global id, or by tag when there is no global id,
        // giving null if it is not cached.
        val workoutId = if (session.workoutId.local != -1L) session.workoutId.local
        else if (globalWorkoutId != null) {
            val workout = ClientCachingDataService.getWorkoutByGlobalId(globalWorkoutId)
            workout?.id?.local
        } else ClientCachingDataService.getWorkoutByTag(session.workoutId.tag)?.id?.local
        // There is no duplicate check here. removeOldSessionAndResults, called inside the overload
        // below, replaces any stored session with the same global id.
        return addSession(
            globalId = session.id.global,
            userId = session.id.userId,
            datetime = session.datetime,
            workoutId = workoutId,
            durationInSeconds = session.duration,
            workoutResults = session.results,
            location = session.location,
            sharedLocation = session.sharedLocation,
            feelings = session.feelings,
            notes = session.notes,
            media = session.media,
            visibility = session.visibility,
            session.lastModified
        )
    }

    /**
     * Central insert used by saveSessionResult, importSession and addSession(session). Deletion,
     * insert, id read-back, result insert and schedule update all run under one hold of
     * accessLock.
     */
    override fun addSession(
        globalId: Long?,
        userId: Long,
        datetime: Instant,
        workoutId: Long?,
        durationInSeconds: Long,
        workoutResults: List<ElementResult>,
        location: Location?,
        sharedLocation: SharedLocation,
        feelings: Feelings,
        notes: String,
        media: Media?,
        visibility: Visibility,
        lastModified: Instant
    ): Long {
        synchronized(accessLock) {
            // Deleting by the session's global id and by each result's global id means that adding
            // an already synced session again replaces the stored rows instead of duplicating
            // them.
            removeOldSessionAndResults(globalId, workoutResults)
            trainerDb.sessionsQueries.addSession(
                global_id = globalId,
                user_id = userId,
                datetime = datetime.toEpochMilliseconds(),
                workout_id = workoutId,
                duration = durationInSeconds,
                latitude = location?.lat,
                longitude = location?.lon,
                shared_latitude = sharedLocation.location?.lat,
                shared_longitude = sharedLocation.location?.lon,
                shared_location_precision = sharedLocation.precision.value.toLong(),
                feelings = feelings.value.toLong(),
                notes = notes,
                media = ElementsSerializer.serializeMedia(media),
                visibility = visibility.value.toLong(),
                last_modified = lastModified.toEpochMilliseconds()
            )
            // The new id is read back as the largest session id for userId, not taken from the
            // insert itself. A null MAX returns -1 before any results or schedule changes are
            // written.
            val sessionId = trainerDb.sessionsQueries.lastSessionId(userId).executeAsOne().MAX
                ?: return -1
            // Results whose values are empty are not stored. For example, 3 results of which one
            // has no values store 2 rows.
            insertResults(sessionId, workoutResults.filter {it.values.isNotEmpty()})
            // Runs after the insert, so the schedule is only marked once the session row exists.
            updateSchedule(workoutId, datetime)
            return sessionId
        }
    }

    /**
     * All results of the session are deleted and inserted again before the row is updated. The
     * method returns true in every case, as the query result is not checked.
     */
    override fun updateSession(
        id: Long,
        globalId: Long?,
        userId: Long,
        datetime: Instant,
        workoutId: ElementId,
        totalTime: Long,
        sessionResults: List<ElementResult>,
        location: Location?,
        sharedLocation: SharedLocation,
        feelings: Feelings,
        notes: String,
        media: Media?,
        visibility: Visibility,
        lastModified: Instant
    ): Boolean {
        synchronized(accessLock) {
            removeResults(id)
            insertResults(id, sessionResults)
            trainerDb.sessionsQueries.updateSessionById(
                global_id = globalId,
                user_id = userId,
                datetime = datetime.toEpochMilliseconds(),
                workout_id = workoutId.local,
                duration = totalTime,
                latitude = location?.lat,
                longitude = location?.lon,
                shared_latitude = sharedLocation.location?.lat,
                shared_longitude = sharedLocation.location?.lon,
                shared_location_precision = sharedLocation.precision.value.toLong(),
                feelings = feelings.value.toLong(),
                notes = notes,
                media = ElementsSerializer.serializeMedia(media),
                visibility = visibility.value.toLong(),
                last_modified = lastModified.toEpochMilliseconds(),
                id = id
            )
        }
        return true
    }

    /**
     * deleteEntityByGlobalId also removes the old session's results by its local id. Each incoming
     * result's own global id is then deleted separately through ResultsGateway.
     */
    private fun removeOldSessionAndResults(sessionGlobalId: Long?, results: List<ElementResult>) {
        if (sessionGlobalId != null) {
            deleteEntityByGlobalId(sessionGlobalId)
        }
        val resultsGateway = ResultsGateway(trainerDb, user)
        for (sessionResult in results) {
            val sessionResultGlobalId = sessionResult.id.global
            if (sessionResultGlobalId != null) {
                resultsGateway.deleteEntityByGlobalId(sessionResultGlobalId)
            }
        }
    }

    /**
     * After sync, copies the server ids onto the session row and onto each result that has a
     * global id. Results without one are left unchanged. If the session has no global id, nothing
     * is written and false is returned. The method itself takes no lock, but each updateGlobalId
     * call does.
     */
    override fun updateGlobalIds(session: WorkoutSession): Boolean {
        val id = session.id.local
        val globalId = session.id.global
        if (globalId != null) {
            updateGlobalId(id, globalId)
            val resultsGateway = ResultsGateway(trainerDb, user)
            for (result in session.results) {
                val localResultId = result.id.local
                val globalResultId = result.id.global
                if (globalResultId != null) {
                    resultsGateway.updateGlobalId(localResultId, globalResultId)
                }
            }
            return true
        }
        return false
    }

    /**
     * Finds the first schedule item for the same workout on the local calendar day of datetime,
     * spanning that day's beginning to its end. A session at 23:50 local time therefore matches
     * only items of that day. Items of a linked plan are kept and saved as completed, while any
     * other matching item is deleted. A null workout id or no match changes nothing.
     */
    private fun updateSchedule(
        workoutId: Long?,
        datetime: Instant
    ) {
        if (workoutId == null) return
        val scheduleGateway = ScheduleGateway(trainerDb, user)
        val workoutToUpdate = scheduleGateway.getSchedule(
            from = DateTimeUtils.getDayBeginning(DateTimeUtils.toLocalDt(datetime).date),
            to = DateTimeUtils.getDayEnd(DateTimeUtils.toLocalDt(datetime).date)
        ).firstOrNull { it.workoutId == workoutId }
            ?: return
        workoutToUpdate.completed = true
        if (workoutToUpdate.plan.linked())
            scheduleGateway.updateScheduleItem(workoutToUpdate)
        else scheduleGateway.deleteSchedule(workoutToUpdate.id.local)
    }

    /**
     * Each result is stored through setResultForSession. The returned list holds what that call
     * gave back, in input order.
     */
    private fun insertResults(sessionId: Long, results: List<ElementResult>): List<ElementResult> {
        synchronized(accessLock) {
            val resultsGateway = ResultsGateway(trainerDb, user)
            val insertedResults: MutableList<ElementResult> = ArrayList()
            for (result in results) {
                val resultSet = resultsGateway.setResultForSession(sessionId, result)
                insertedResults.add(resultSet)
            }
            return insertedResults
        }
    }

    /**
     * Covers whole days: from the beginning of the from date to the end of the to date.
     */
    override fun getHistory(from: LocalDate, to: LocalDate): List<WorkoutSession> =
        getHistory(DateTimeUtils.getDayBeginning(from), DateTimeUtils.getDayEnd(to))

    override fun getHistory(from: Instant, to: Instant): List<WorkoutSession> =
        getHistory(from.toEpochMilliseconds(), to.toEpochMilliseconds())

    /**
     * Rows are not passed through updateWithRealValues, so results are empty and workoutId has
     * only its local part.
     */
    override fun getHistoryForWorkout(workoutId: Long): List<WorkoutSession> {
        synchronized(accessLock) {
            return trainerDb.sessionsQueries.getAllSessionsWithWorkout(
                user.id,
                workoutId,
                this::toSession
            ).executeAsList()
        }
    }

    override fun getHistory(): List<WorkoutSession> =
        getUserHistory(user.id)

    /**
     * Works for any userId, but updateWithRealValues builds its ResultsGateway and WorkoutGateway
     * with this gateway's user.
     */
    override fun getUserHistory(userId: Long): List<WorkoutSession> {
        synchronized(accessLock) {
            val sessions = trainerDb.sessionsQueries
                .getAllSessions(userId, this::toSession)
                .executeAsList()
            return updateWithRealValues(sessions)
        }
    }

    /**
     * Same day range as getHistory(LocalDate, LocalDate), but it skips updateWithRealValues. This
     * saves two lookups per session and leaves results empty.
     */
    override fun getHistoryWithoutResults(from: LocalDate, to: LocalDate): List<WorkoutSession> {
        val fromMillis = serializeDateTime(DateTimeUtils.getDayBeginning(from))
        val toMillis = serializeDateTime(DateTimeUtils.getDayEnd(to))
        synchronized(accessLock) {
            return trainerDb.sessionsQueries.getSessions(
                user.id,
                fromMillis,
                toMillis,
                this::toSession
            ).executeAsList()
        }
    }

    /**
     * limit and offset go straight to the query. Each returned session then costs one workout
     * lookup and one results lookup.
     */
    override fun getHistoryPaginated(limit: Long, offset: Long): List<WorkoutSession> {
        synchronized(accessLock) {
            val sessions =
                trainerDb.sessionsQueries.getAllSessionsPaginated(
                    user.id,
                    limit,
                    offset,
                    this::toSession
                ).executeAsList()
            return updateWithRealValues(sessions)
        }
    }

    /**
     * With removeResults false, the session's result rows stay in the results table.
     */
    override fun deleteWorkoutSession(id: Long, removeResults: Boolean) {
        synchronized(accessLock) {
            if (removeResults) {
                removeResults(id)
            }
            trainerDb.sessionsQueries.deleteSession(id, user.id)
        }
    }

    /**
     * Returns false without deleting anything when no session has that global id. Otherwise the
     * results are deleted by the local id first, then the session row.
     */
    override fun deleteEntityByGlobalId(globalId: Long): Boolean {
        synchronized(accessLock) {
            getByGlobalId(globalId)?.id?.let {
                removeResults(it.local)
                trainerDb.sessionsQueries.deleteSessionByGlobalId(globalId)
                return true
            } ?: return false
        }
    }

    /**
     * Returns true in every case, as the query outcome is not checked.
     */
    override fun updateGlobalId(localId: Long, globalId: Long): Boolean {
        synchronized(accessLock) {
            trainerDb.sessionsQueries.setSessionGlobalId(globalId, localId)
            return true
        }
    }

    /**
     * The query receives only the global id, with no user id argument.
     */
    override fun getByGlobalId(globalId: Long): WorkoutSession? {
        synchronized(accessLock) {
            trainerDb.sessionsQueries.getSessionByGlobalId(
                globalId,
                this::toSession
            ).executeAsOneOrNull()?.let { return updateWithRealValues(it) }
                ?: return null
        }
    }

    /**
     * The window is 30 minutes on each side: 30 * 60 * 1000 = 1,800,000 ms, so a session at time T
     * checks stored sessions from T - 1,800,000 to T + 1,800,000. Any one of them with the same
     * result shape counts as a match.
     */
    private fun sessionExists(session: WorkoutSession): Boolean {
        synchronized(accessLock) {
            val epochMilliseconds = session.datetime.toEpochMilliseconds()
            val sessions = getHistory(epochMilliseconds - 30 * 60 * 1000L, epochMilliseconds + 30 * 60 * 1000L)
            return sessions.any { savedSession: WorkoutSession ->
                sameResults(
                    savedSession.results,
                    session.results
                )
            }
        }
    }

    /**
     * Compares results by position and compares only the keys of the maps returned by
     * nonZeroValues, never the values. For example, two one-result lists whose maps both hold keys
     * reps and weight match even if the numbers differ. Lists of different lengths never match.
     */
    private fun sameResults(lhv: List<ElementResult>, rhv: List<ElementResult>): Boolean {
        if (lhv.size != rhv.size) return false
        for ((i, result) in lhv.withIndex()) {
            val rhsResultValues = rhv[i].values.nonZeroValues()
            val lhsResultValues = result.values.nonZeroValues()
            if (rhsResultValues.size != lhsResultValues.size) return false
            for (key in rhsResultValues.keys) if (!lhsResultValues.containsKey(key)) return false
        }
        return true
    }


    /**
     * Converts both bounds with the inherited serializeDateTime before querying.
     */
    private fun getHistory(
        from: LocalDateTime,
        to: LocalDateTime
    ): List<WorkoutSession> = getHistory(serializeDateTime(from), serializeDateTime(to))

    /**
     * Loads the user's sessions between the two epoch-millisecond bounds and fills in their
     * workout ids and results.
     */
    private fun getHistory(from: Long, to: Long): List<WorkoutSession> {
        synchronized(accessLock) {
            val sessions: List<WorkoutSession> = trainerDb.sessionsQueries
                .getSessions(user.id, from, to, this::toSession)
                .executeAsList()
            return updateWithRealValues(sessions)
        }
    }

    /**
     * Takes the lock before delegating to ResultsGateway.
     */
    private fun removeResults(sessionId: Long) {
        synchronized(accessLock) {
            ResultsGateway(trainerDb, user).deleteResultsForSession(sessionId)
        }
    }

    /**
     * Row mapper whose parameter order must match the column order of every sessions query that
     * uses it. A null workout column becomes -1, which addSession(session) and getWorkoutFullId
     * treat as no workout. Results start empty, null notes become an empty string, and null
     * feelings are passed on to Feelings.fromInt.
     */
    private fun toSession(
        id: Long,
        global_id: Long?,
        user_id: Long,
        date: Long,
        workout: Long?,
        total_time: Long,
        latitude: Double?,
        longitude: Double?,
        shared_latitude: Double?,
        shared_longitude: Double?,
        shared_location_precision: Long,
        feelings: Long?,
        notes: String?,
        media_json: String?,
        visibility: Long,
        last_modified: Long,
    ): WorkoutSession {
        return WorkoutSession(
            Id(id, global_id, user_id),
            Instant.fromEpochMilliseconds(date),
            ElementId(local = workout ?: -1),
            total_time,
            emptyList(),
            Location.fromLatLon(latitude, longitude),
            SharedLocation(
                Location.fromLatLon(shared_latitude, shared_longitude),
                LocationPrecision.fromValue(shared_location_precision.toInt())
            ),
            Feelings.fromInt(feelings?.toInt()),
            notes ?: "",
            media = ElementsSerializer.deserializeMedia(media_json),
            visibility = Visibility.fromValue(visibility),
            lastModified = Instant.fromEpochMilliseconds(last_modified)
        )
    }

    /**
     * Issues two lookups for each session, so N sessions cost 2N queries.
     */
    private fun updateWithRealValues(sessions: List<WorkoutSession>): List<WorkoutSession> {
        return sessions.map { session -> updateWithRealValues(session) }
    }

    /**
     * Rebuilds the session with its full workout id and stored results. All other fields are
     * copied unchanged.
     */
    private fun updateWithRealValues(session: WorkoutSession): WorkoutSession {
        val workoutId = getWorkoutFullId(session.workoutId.local)
        val results = getResults(session.id.local)
        return WorkoutSession(
            id = session.id,
            datetime = session.datetime,
            workoutId = workoutId,
            duration = session.duration,
            results = results,
            location = session.location,
            sharedLocation = session.sharedLocation,
            feelings = session.feelings,
            notes = session.notes,
            media = session.media,
            visibility = session.visibility,
            lastModified = session.lastModified
        )
    }

    private fun getResults(sessionId: Long): List<ElementResult> {
        val rgw = ResultsGateway(trainerDb, user)
        return rgw.getResultsForSession(sessionId)
    }

    /**
     * If no workout is found, for example for the -1 that stands for no workout, it falls back to
     * an ElementId that carries only the local id.
     */
    private fun getWorkoutFullId(id: Long): ElementId {
        val wgw = WorkoutGateway(trainerDb, AccessTableGateway(trainerDb), user.id)
        val workout = wgw.getElementById(id, false)
        return workout?.id ?: ElementId(id)
    }

    /**
     * Deletes the sessions rows of userId only. This method makes no ResultsGateway call.
     */
    override fun clearUserData(userId: Long) {
        synchronized(accessLock) {
            trainerDb.sessionsQueries.clearUserSessions(userId)
        }
    }

    /**
     * The query takes the target user first and the source user second, the reverse of this
     * method's parameter order.
     */
    override fun changeUser(userIdFrom: Long, userIdTo: Long) {
        synchronized(accessLock) {
            trainerDb.sessionsQueries.changeSessionsUser(userIdTo, userIdFrom)
        }
    }

    override fun unlinkUserElements(userId: Long) {
        synchronized(accessLock) {
            trainerDb.sessionsQueries.unlinkUserSessions(userId)
        }
    }

    /**
     * Counts only the sessions of the gateway's own user.
     */
    override fun countAllSessions(): Long {
        synchronized(accessLock) {
            return trainerDb.sessionsQueries.countAllSessions(user.id).executeAsOne()
        }
    }

}

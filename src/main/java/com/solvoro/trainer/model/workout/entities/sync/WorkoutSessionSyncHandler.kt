/*
 * Applies server copies of workout sessions to the local database during sync. When no local row
 * has the incoming global id, updateEntity searches a five-minute window for an unsynced local
 * session that matches on time, duration, workout and results. A match receives the global id, is
 * overwritten with the server data and has its pending sync request removed; without a match the
 * server session is inserted. updateEntityGlobalId records the global ids of a session the server
 * has accepted, and the database context comes from the constructor or the base class.
 */
package com.solvoro.trainer.model.workout.entities.sync

import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.db.IDatabaseContext
import com.solvoro.trainer.model.workout.entities.db.ISyncableTableGateway
import com.solvoro.trainer.model.workout.entities.db.IWorkoutSessionsGateway
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import kotlin.math.abs
import kotlin.time.Instant

class WorkoutSessionSyncHandler(
    private val dataServiceContext: IDatabaseContext? = null
) : BaseSyncHandler<WorkoutSession>(EntityType.WorkoutSession) {

    companion object {
        // Time window (in milliseconds) to search for matching sessions
        private const val TimeframeWindowMillis = 300_000L // 5 minutes

        // Maximum allowed difference in duration (seconds)
        private const val MaxDurationDifferenceSeconds = 2L

        // Maximum allowed difference in timestamps (milliseconds) for "same time" check
        private const val MaxTimestampDifferenceMillis = 1000L
    }

    override fun getDbContext(): IDatabaseContext {
        // Falls back to the base class context when none was injected.
        return dataServiceContext ?: super.getDbContext()
    }

    override fun updateEntity(dbContext: IDatabaseContext, globalId: Long, entityWithGlobalId: WorkoutSession) {
        val sessionsGateway = dbContext.createWorkoutSessionsGateway()
        val existingSession = getEntityByGlobalId(dbContext, globalId)

        // No local row carries this global id yet, so first look for an unsynced local twin to
        // avoid storing the same session twice.
        if (existingSession == null) {
            val matchingUnsyncedSession = findMatchingUnsyncedSession(sessionsGateway, entityWithGlobalId)

            if (matchingUnsyncedSession != null) {
                deduplicateLocalSession(dbContext, sessionsGateway, matchingUnsyncedSession, globalId, entityWithGlobalId)
            } else {
                sessionsGateway.addSession(entityWithGlobalId)
            }
            return
        }

        // The existing row keeps its local id and takes every other field from the server copy.
        updateSessionData(sessionsGateway, dbContext, existingSession.id.local, globalId, entityWithGlobalId)
    }

    private
    fun deduplicateLocalSession(dbContext: IDatabaseContext,
                                sessionsGateway: IWorkoutSessionsGateway,
                                matchingLocal: WorkoutSession,
                                globalId: Long,
                                serverSession: WorkoutSession) {
        // Found a matching unsynced local session - assign the global ID and remove the sync request
        matchingLocal.id.global = globalId
        // The global id is stored on the local row before the row's fields are overwritten with
        // the server copy.
        sessionsGateway.updateGlobalIds(matchingLocal)

        updateSessionData(sessionsGateway, dbContext, matchingLocal.id.local, globalId, serverSession)

        val syncTableGateway = dbContext.createSyncTableGateway()
        // The Id is built from the local id and userId with a null global part to address this
        // row's pending requests.
        syncTableGateway.removeRequestsForEntity(EntityType.WorkoutSession, Id(matchingLocal.id.local, null, matchingLocal.id.userId))
    }

    private
    fun findMatchingUnsyncedSession(sessionsGateway: IWorkoutSessionsGateway, serverSession: WorkoutSession): WorkoutSession? {
        // Query sessions within a time window around the server session's datetime
        val serverDatetimeMillis = serverSession.datetime.toEpochMilliseconds()
        // Example: for a server session at 12:00:00 the query covers 11:55:00 to 12:05:00; the
        // stricter one-second check follows.
        val searchStart = Instant.fromEpochMilliseconds(serverDatetimeMillis - TimeframeWindowMillis)
        val searchEnd = Instant.fromEpochMilliseconds(serverDatetimeMillis + TimeframeWindowMillis)

        val sessionsInTimeframe = sessionsGateway.getHistory(searchStart, searchEnd)

        // Filter to only unsynced sessions
        val unsyncedSessions = sessionsInTimeframe.filter {
            // Only sessions not yet given a global id can be local duplicates.
            !it.id.hasGlobalId()
        }

        // Find a session that matches by time and content
        return unsyncedSessions.find { localSession ->
            isSameTime(localSession.datetime, serverSession.datetime) &&
                areSessionsEqualByContent(localSession, serverSession)
        }
    }

    private fun isSameTime(t1: Instant, t2: Instant): Boolean {
        // Example: 10:00:00.200 and 10:00:01.100 differ by 900 ms and count as the same time,
        // while a 1001 ms gap does not.
        val diff = abs(t1.toEpochMilliseconds() - t2.toEpochMilliseconds())
        return diff <= MaxTimestampDifferenceMillis
    }

    private
    fun areSessionsEqualByContent(local: WorkoutSession, server: WorkoutSession): Boolean {
        // Compare duration
        if (abs(local.duration - server.duration) > MaxDurationDifferenceSeconds) {
            return false
        }

        // Compare workout - check by tag if available, otherwise by global ID
        if (!isSameWorkout(local, server)) {
            return false
        }

        // Compare number of results
        if (local.results.size != server.results.size) {
            return false
        }

        // Compare each result by tag, or by type when a tag is missing
        return areResultsEqual(local, server)
    }

    private fun isSameWorkout(local: WorkoutSession, server: WorkoutSession): Boolean {
        // Check by tag first
        val localTag = local.workoutId.tag
        val serverTag = server.workoutId.tag

        if (localTag.isNotEmpty() && serverTag.isNotEmpty()) {
            // When both tags are set, the tag alone decides, even if the global ids differ.
            return localTag == serverTag
        }

        // Check by global ID
        val localGlobal = local.workoutId.global
        val serverGlobal = server.workoutId.global

        // If only one side has a global id, the check falls through to true.
        if (localGlobal != null && serverGlobal != null) {
            return localGlobal == serverGlobal
        }

        return true // Nothing to compare, pass the test
    }

    private
    /**
     * The caller must already have checked that both lists have the same size, because
     * server.results is indexed by local's indices. Results are compared position by position, so
     * the same results in a different order do not match.
     */
    fun areResultsEqual(local: WorkoutSession, server: WorkoutSession): Boolean {
        for (i in local.results.indices) {
            val localResult = local.results[i]
            val serverResult = server.results[i]

            // Example: tags "a" and "" fall back to comparing the result type.
            if (localResult.elementId.tag.isNotEmpty() && serverResult.elementId.tag.isNotEmpty()) {
                if (localResult.elementId.tag != serverResult.elementId.tag)
                    return false
            } else if (localResult.type != serverResult.type) {
                return false
            }
        }
        return true
    }

    private
    fun updateSessionData(sessionsGateway: IWorkoutSessionsGateway,
                          dbContext: IDatabaseContext,
                          localId: Long,
                          globalId: Long,
                          entityWithGlobalId: WorkoutSession) {
        // The workout is resolved against local data, so the row points at a local workout id
        // rather than the server copy's reference.
        val workout = getWorkout(entityWithGlobalId, dbContext)

        sessionsGateway.updateSession(localId,
            globalId,
            entityWithGlobalId.id.userId,
            entityWithGlobalId.datetime,
            workout.id,
            entityWithGlobalId.duration,
            entityWithGlobalId.results,
            entityWithGlobalId.location,
            entityWithGlobalId.sharedLocation,
            entityWithGlobalId.feelings,
            entityWithGlobalId.notes,
            entityWithGlobalId.media,
            entityWithGlobalId.visibility,
            entityWithGlobalId.lastModified)
    }

    private
    fun getWorkout(session: WorkoutSession, dbContext: IDatabaseContext): Workout {
        val workoutsGateway = dbContext.createWorkoutGateway()

        val global = session.workoutId.global
        // The global id is looked up first. Without a global id the tag lookup runs here, and if
        // it misses it runs a second time below.
        var workout = if (global != null) workoutsGateway.getByGlobalId(global)
        else workoutsGateway.getElementByTag(session.workoutId.tag)

        // Fall back to the tag lookup
        if (workout == null) {
            workout = workoutsGateway.getElementByTag(session.workoutId.tag)
        }

        // When neither lookup finds a workout, a temporary one is created from the tag and owner
        // so the session still gets a workout id.
        return workout
            ?: Workout.createTemporaryWorkout(tag = session.workoutId.tag, owner = session.workoutId.userId)
    }

    override fun updateEntityGlobalId(dbContext: IDatabaseContext, request: SyncRequest, entityWithGlobalId: WorkoutSession, globalId: Long) {
        val sessionsGateway = dbContext.createWorkoutSessionsGateway()

        // Point the entity at the local row and store its global IDs
        entityWithGlobalId.id.local = request.localId
        // The request's local id replaces the entity's, so updateGlobalIds writes to the row that
        // was uploaded.
        sessionsGateway.updateGlobalIds(entityWithGlobalId)
    }

    override fun createGateway(dbContext: IDatabaseContext): ISyncableTableGateway<WorkoutSession> {
        return dbContext.createWorkoutSessionsGateway()
    }
}

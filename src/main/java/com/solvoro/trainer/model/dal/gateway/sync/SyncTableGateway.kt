/*
 * Keeps a per-user queue of pending sync requests and, for each SyncFeedType, the position and
 * time of the last sync, all through trainerDb.syncQueries. Every public method holds accessLock
 * for its whole body, so compound steps such as delete-then-insert in addRequest, or the two
 * deletes in clearUserData, run without other calls through this gateway in between. Query rows
 * are turned back into objects by toSyncState and toEvent. These map unknown labels and missing
 * ids to fixed defaults, so reads never fail on bad stored text.
 */
package com.solvoro.trainer.model.dal.gateway.sync

import com.solvoro.trainer.api.sync.SyncFeedType
import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.dal.gateway.TableGateway
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.ISyncTableGateway
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.IdempotencyKey
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.model.workout.entities.sync.SyncRequest
import com.solvoro.trainer.model.workout.entities.sync.SyncState

import kotlin.time.Instant

class SyncTableGateway(trainerDb: TrainerDb) : TableGateway<SyncRequest>(trainerDb), ISyncTableGateway {

    /**
     * Returns exactly one state per SyncFeedType entry, in enum order, because getSyncState always
     * yields a value. Calling it inside the same lock is fine, since JVM monitors are reentrant.
     */
    override fun getSyncStates(user: User): List<SyncState> {
        synchronized(accessLock) {
            val result = mutableListOf<SyncState>()
            for (feedType in SyncFeedType.entries) {
                result.add(getSyncState(user, feedType))
            }
            return result
        }
    }

    /**
     * Both a missing row and any exception from the query give the same default, with lastSyncId
     * -1 and the epoch time, so callers never see a failure here.
     */
    override fun getSyncState(user: User, feedType: SyncFeedType): SyncState {
        synchronized(accessLock) {
            return try {
                trainerDb.syncQueries.getSyncState(user.id, feedType.toJson(), ::toSyncState).executeAsOneOrNull()
                    ?: SyncState(user.id, feedType, -1, DateTimeUtils.epochUtc())
            } catch (_: Exception) {
                SyncState(user.id, feedType, -1, DateTimeUtils.epochUtc())
            }
        }
    }

    /**
     * The time is stored as epoch milliseconds, so any sub-millisecond part of lastSyncUtc is
     * truncated and is lost on the read back.
     */
    override fun setSyncState(user: User, syncState: SyncState) {
        synchronized(accessLock) {
            trainerDb.syncQueries.setSyncState(
                user.id, syncState.feedType.toJson(), syncState.lastSyncId, syncState.lastSyncUtc.toEpochMilliseconds()
            )
        }
    }

    /**
     * An unrecognised feed label is read as SyncFeedType.User rather than rejected.
     */
    private fun toSyncState(
        userId: Long, feedType: String, lastSyncId: Long, lastSyncTs: Long
    ): SyncState {
        return SyncState(
            userId = userId,
            feedType = SyncFeedType.fromJson(feedType) ?: SyncFeedType.User,
            lastSyncId = lastSyncId,
            lastSyncUtc = Instant.fromEpochMilliseconds(lastSyncTs),
        )
    }

    /**
     * A request whose userId is -1 is dropped without error. When localId is set,
     * deleteSimilarEvents runs first with the same user, entity type, ids and event type. Both
     * steps run under one lock, so readers here never see the state between them.
     */
    override fun addRequest(event: SyncRequest) {
        synchronized(accessLock) {
            if (event.userId != -1L) {
                if (event.localId != -1L) {
                    trainerDb.syncQueries.deleteSimilarEvents(
                        event.userId,
                        event.entityType.label,
                        event.localId,
                        event.globalId,
                        event.eventType.label
                    )
                }
                trainerDb.syncQueries.addEvent(
                    event.userId,
                    event.idempotencyKey.value,
                    event.entityType.label,
                    event.localId,
                    event.globalId,
                    event.eventType.label,
                    event.eventData,
                    event.eventTime.toEpochMilliseconds()
                )
            }
        }
    }

    /**
     * Only the row id is used; the other fields of the event are ignored.
     */
    override fun removeRequest(event: SyncRequest) {
        synchronized(accessLock) {
            trainerDb.syncQueries.removeEvent(event.id)
        }
    }

    override fun getRequests(user: User, limit: Int): List<SyncRequest> {
        synchronized(accessLock) {
            return trainerDb.syncQueries.getFirstUnsyncedEvents(user.id, limit.toLong(), ::toEvent).executeAsList()
        }
    }

    override fun getRequests(user: User, entityType: EntityType, limit: Int): List<SyncRequest> {
        synchronized(accessLock) {
            return trainerDb.syncQueries.getFirstUnsyncedEventsOfType(
                user.id, entityType.label, limit.toLong(), ::toEvent
            ).executeAsList()
        }
    }

    override fun getRequestsForEntity(entityType: EntityType, entityId: Long): List<SyncRequest> {
        synchronized(accessLock) {
            return trainerDb.syncQueries.getEventsForEntity(entityType.label, entityId, ::toEvent).executeAsList()
        }
    }

    /**
     * The user id and the local id both come from entityId. getRequestsForEntity, by contrast,
     * filters only by type and a raw id.
     */
    override fun removeRequestsForEntity(entityType: EntityType, entityId: Id) {
        synchronized(accessLock) {
            trainerDb.syncQueries.removeRequestsForEntity(entityId.userId, entityType.label, entityId.local)
        }
    }

    override fun getRequests(user: User, entityType: EntityType): List<SyncRequest> {
        synchronized(accessLock) {
            return trainerDb.syncQueries.getAllEventsForUser(user.id, entityType.label, ::toEvent).executeAsList()
        }
    }

    override fun eventsCount(user: User): Long {
        synchronized(accessLock) {
            return trainerDb.syncQueries.eventsCount(user.id).executeAsOne()
        }
    }

    /**
     * Null ids become -1, the same marker that addRequest tests. A row with a null globalId
     * therefore gives globalId -1. Unknown labels fall back to Exercise and Sync.
     */
    private fun toEvent(
        id: Long,
        idempotencyKey: String,
        userId: Long,
        entityType: String,
        localId: Long?,
        globalId: Long?,
        eventType: String,
        eventData: String,
        timestamp: Long
    ): SyncRequest {
        return SyncRequest(
            id = id,
            idempotencyKey = IdempotencyKey(idempotencyKey),
            userId = userId,
            entityType = EntityType.fromJson(entityType) ?: EntityType.Exercise,
            localId = localId ?: -1,
            globalId = globalId ?: -1,
            eventType = SyncEventType.fromJson(eventType) ?: SyncEventType.Sync,
            eventData = eventData,
            eventTime = Instant.fromEpochMilliseconds(timestamp)
        )
    }

    /**
     * Removes the user's queued events and then their sync states. Later reads of those states
     * then return the -1 default.
     */
    override fun clearUserData(userId: Long) {
        synchronized(accessLock) {
            trainerDb.syncQueries.removeUserEvents(userId)
            trainerDb.syncQueries.deleteUserSyncStates(userId)
        }
    }

    override fun changeUser(userIdFrom: Long, userIdTo: Long) {
    }

    override fun unlinkUserElements(userId: Long) {
    }

}

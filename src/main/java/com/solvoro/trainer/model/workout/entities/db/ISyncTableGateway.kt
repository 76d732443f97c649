/*
 * Keeps a queue of sync requests per user and entity, plus a sync state for each feed. Requests
 * can be added, removed one at a time or per entity, counted, and read with optional entity-type
 * and limit filters. getSyncState and setSyncState read and store the state of one feed for a
 * user.
 */
package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.api.sync.SyncFeedType
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.SyncRequest
import com.solvoro.trainer.model.workout.entities.sync.SyncState

interface ISyncTableGateway : ITableGateway {
    fun addRequest(event: SyncRequest)
    fun removeRequest(event: SyncRequest)
    /**
     * Removal takes an Id, while getRequestsForEntity takes a plain Long entity id.
     */
    fun removeRequestsForEntity(entityType: EntityType, entityId: Id)
    fun eventsCount(user: User): Long
    fun getRequests(user: User, limit: Int): List<SyncRequest>
    fun getRequests(user: User, entityType: EntityType): List<SyncRequest>
    fun getRequests(user: User, entityType: EntityType, limit: Int): List<SyncRequest>
    fun getRequestsForEntity(entityType: EntityType, entityId: Long): List<SyncRequest>
    /**
     * This is not nullable, so a state is returned for any user and feed type.
     */
    fun getSyncState(user: User, feedType: SyncFeedType): SyncState
    fun getSyncStates(user: User): List<SyncState>
    fun setSyncState(user: User, syncState: SyncState)
}

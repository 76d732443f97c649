/*
 * Applies the server's per-entity sync results to the local database for one entity type. handle
 * serves answers to this client's own requests, and handleUpdates serves changes the server
 * pushes. Both switch on the result type and build a SyncEventHandlingResult carrying success, the
 * event kind and, where one was parsed, the entity. Storing paths get a context from getDbContext,
 * a gateway from the subclass's createGateway, and write content through updateEntity. The storing
 * paths catch their own failures and report them as unsuccessful results.
 */
package com.solvoro.trainer.model.workout.entities.sync

import co.touchlab.kermit.Logger

import com.solvoro.trainer.api.sync.EntitySyncResult
import com.solvoro.trainer.api.sync.SyncResultType
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.workout.entities.Entity
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.db.IDatabaseContext
import com.solvoro.trainer.model.workout.entities.db.ISyncableTableGateway

/**
 * entityType is the only type this handler accepts; storing paths compare it with
 * response.entityType and fail on a mismatch.
 */
abstract class BaseSyncHandler<T:Entity<out Id>> (private val entityType: EntityType): ISyncResultHandler {
    /**
     * The request is passed only to the Created and RejectedAsStale paths, which need its local
     * id.
     */
    override fun handle(request: SyncRequest, response: EntitySyncResult): SyncEventHandlingResult=
        when(response.syncResultType){
            SyncResultType.Deleted -> onEntityDeleted(response)
            SyncResultType.Blocked -> onEntityBlocked(response)
            SyncResultType.RejectedAsStale -> updateEntityWithDataFromServer(request, response)
            SyncResultType.NotChanged -> onEntityNotChanged(response)
            SyncResultType.Created -> onEntityCreated(request, response)
            SyncResultType.Updated -> onEntityUpdated(response)
        }

    /**
     * Created and RejectedAsStale fall to the else branch and throw rather than returning a failed
     * result.
     */
    override fun handleUpdates(response: EntitySyncResult): SyncEventHandlingResult =
        when(response.syncResultType){
            SyncResultType.Deleted -> onEntityDeleted(response)
            SyncResultType.Blocked -> onEntityBlocked(response)
            // Here NotChanged is reported as an Updated event, whereas handle reports it as a Sync
            // event; storage is not touched.
            SyncResultType.NotChanged -> SyncEventHandlingResult(true, response.entityType, SyncEventType.Updated, response.syncResultType, null)
            SyncResultType.Updated -> onEntityUpdated(response)
            else -> throw Exception("Received update with unsupported type ${response.syncResultType}")
        }

    private fun onEntityNotChanged(
        response: EntitySyncResult
    ) = SyncEventHandlingResult(true, response.entityType, SyncEventType.Sync, response.syncResultType, null)
    
    /**
     * Adopts the server's copy: the row named by request.localId receives the parsed global id,
     * then updateEntity writes the server content under response.id.
     */
    private fun updateEntityWithDataFromServer(
        request: SyncRequest,
        response: EntitySyncResult
    ): SyncEventHandlingResult {
        // Kept so that a failure after parsing still reports the parsed entity
        var parsedEntity: T? = null
        return try {
            val json = response.json
                ?: return SyncEventHandlingResult(false, response.entityType, SyncEventType.Sync, response.syncResultType, null)
            val dbContext = getDbContext()
            val entityWithGlobalId = EntitySyncDataSerializer.dataToEntity(response.entityType, json) as T
            parsedEntity = entityWithGlobalId

            // The type check runs after parsing here, so a mismatch still reports the parsed
            // entity; onEntityUpdated and onEntityDeleted check first and report none.
            entityWithGlobalId.id.global?.let { globalId ->
                if (entityType != response.entityType) {
                    throw Exception("Unsupported entity type for sync")
                }
                Logger.d("Updating element ${entityWithGlobalId.id} to global id ${entityWithGlobalId.id.global}")
                updateEntityGlobalId(dbContext, request, entityWithGlobalId, globalId)
                Logger.d("Updating element ${entityWithGlobalId.id} with global id ${entityWithGlobalId.id.global} with new content from server")
                updateEntity(dbContext, response.id, entityWithGlobalId)
            } ?: throw Exception("global id should not be null for existing entities")
            SyncEventHandlingResult(true, response.entityType, SyncEventType.Sync, response.syncResultType, entityWithGlobalId)
        }
        catch (e: Exception) {
            SyncEventHandlingResult(false, response.entityType, SyncEventType.Sync, response.syncResultType, parsedEntity)
        }
    }

    /**
     * Records only the returned global id against request.localId; unlike the stale path, it does
     * not call updateEntity.
     */
    private fun onEntityCreated(
        request: SyncRequest,
        response: EntitySyncResult
    ): SyncEventHandlingResult {
        // Kept so that a failure after parsing still reports the parsed entity
        var parsedEntity: T? = null
        return try {
            val json = response.json ?: throw Exception("result should not be null for created")
            val dbContext = getDbContext()
            val entityWithGlobalId = EntitySyncDataSerializer.dataToEntity(response.entityType, json) as T
            parsedEntity = entityWithGlobalId

            entityWithGlobalId.id.global?.let { globalId ->
                if (entityType != response.entityType) {
                    throw Exception("Unsupported entity type for sync")
                }
                Logger.d("Updating element ${entityWithGlobalId.id} to global id ${entityWithGlobalId.id.global}")
                updateEntityGlobalId(dbContext, request, entityWithGlobalId, globalId)
            } ?: throw Exception("global id should not be null for created entities")
            SyncEventHandlingResult(true, response.entityType, SyncEventType.Created, response.syncResultType, entityWithGlobalId)
        }
        catch (e: Exception) {
            SyncEventHandlingResult(false, response.entityType, SyncEventType.Created, response.syncResultType, parsedEntity)
        }
    }

    /**
     * Open so a subclass can bind ids differently; the default ignores entityWithGlobalId and
     * updates the row by the request's local id.
     */
    protected open fun updateEntityGlobalId(
        dbContext: IDatabaseContext,
        request: SyncRequest,
        entityWithGlobalId: T,
        globalId: Long
    ) {
        createGateway(dbContext).updateGlobalId(request.localId, globalId)
    }

    /**
     * Writes the server content over the local entity through updateEntity, keyed by response.id,
     * without changing any ids.
     */
    private fun onEntityUpdated(
        response: EntitySyncResult
    ): SyncEventHandlingResult {
        // Kept so that a failure after parsing still reports the parsed entity
        var parsedEntity: T? = null
        return try {
            val json = response.json ?: throw Exception("result should not be null for created")
            val dbContext = getDbContext()
            if (entityType != response.entityType) {
                throw Exception("Unsupported entity type for sync")
            }
            val entityWithGlobalId = EntitySyncDataSerializer.dataToEntity(response.entityType, json) as T
            parsedEntity = entityWithGlobalId

            updateEntity(dbContext, response.id, entityWithGlobalId)

            SyncEventHandlingResult(true, response.entityType, SyncEventType.Updated, response.syncResultType, entityWithGlobalId)
        }
        catch (e: Exception) {
            SyncEventHandlingResult(false, response.entityType, SyncEventType.Updated, response.syncResultType, parsedEntity)
        }
    }

    /**
     * Changes nothing locally and always reports a failed Deleted event.
     */
    private fun onEntityBlocked(response: EntitySyncResult) =
        SyncEventHandlingResult(false, response.entityType, SyncEventType.Deleted, response.syncResultType, null)

    /**
     * The outer catch covers getDbContext and the type check, and gateway failures are caught in
     * handleDeletedEntity; both give the same failed result.
     */
    private fun onEntityDeleted(response: EntitySyncResult) = try {
        val dbContext = getDbContext()
        if (entityType != response.entityType) {
            throw Exception("Unsupported entity type for sync")
        }
        handleDeletedEntity(dbContext, response)
    }
    catch (e: Exception) {
        SyncEventHandlingResult(false, response.entityType, SyncEventType.Deleted, response.syncResultType, null)
    }

    private fun handleDeletedEntity(
        dbContext: IDatabaseContext,
        response: EntitySyncResult
    ) = try {
        // response.id is used as the global id here.
        createGateway(dbContext).deleteEntityByGlobalId(response.id)

        SyncEventHandlingResult(true, response.entityType, SyncEventType.Deleted, response.syncResultType, null)
    } catch (e: Exception) {
        SyncEventHandlingResult(false, response.entityType, SyncEventType.Deleted, response.syncResultType, null)
    }

    protected fun getEntityByGlobalId(dbContext: IDatabaseContext, globalId: Long) =
        createGateway(dbContext).getByGlobalId(globalId)

    /**
     * Open so a subclass can supply another context; the default builds a new DbContext on every
     * call.
     */
    protected open fun getDbContext(): IDatabaseContext = DbContext()

    /**
     * Receives response.id as globalId; any exception it throws becomes a failed result in its
     * callers.
     */
    abstract fun updateEntity(
        dbContext: IDatabaseContext,
        globalId: Long,
        entityWithGlobalId: T
    )

    /**
     * Called anew for each storage step, for global-id updates, deletion and lookup by global id.
     */
    protected abstract fun createGateway(dbContext: IDatabaseContext): ISyncableTableGateway<T>
}

/*
 * Keeps the current user's local workout data in step with the server. Local changes become
 * SyncRequests pushed to SyncQueue. A run can be a one-off through forceSync, or the endless
 * syncLoop started by forceSyncLoop. Each pass resolves global ids, fetches server updates, drains
 * the queue by sending each request and applying the reply through a per-entity handler, and
 * fetches again if anything was handled. syncLock allows one run at a time and _isSyncing mirrors
 * it for observers, while elementSyncLock serialises handler writes. configureClient must be
 * called first, since doSync returns early without an ApiClient, and the registered listener gets
 * errors, results and data-update notices.
 */
package com.solvoro.trainer.network.sync

import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin
import co.touchlab.kermit.Logger

import com.solvoro.trainer.api.ApiException
import com.solvoro.trainer.api.NoIdTokenException
import com.solvoro.trainer.api.UnsupportedClientException
import com.solvoro.trainer.api.sync.EntitySyncResult
import com.solvoro.trainer.api.sync.GetUpdatesRequest
import com.solvoro.trainer.api.sync.GetUpdatesResponse
import com.solvoro.trainer.api.sync.ResolveGlobalIdsRequest
import com.solvoro.trainer.api.sync.ResolveGlobalIdsResponse
import com.solvoro.trainer.api.sync.SyncDto
import com.solvoro.trainer.api.sync.SyncErrorCodes
import com.solvoro.trainer.api.sync.SyncResultType
import com.solvoro.trainer.api.sync.Tagged
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.backup.DataBackup
import com.solvoro.trainer.fs.PathComponent
import com.solvoro.trainer.model.dal.DefaultDbContextFactory
import com.solvoro.trainer.model.dal.SyncQueue
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.dal.UserSwitcher
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Entity
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.IDatabaseContextFactory
import com.solvoro.trainer.model.workout.entities.db.IWorkoutItemGateway
import com.solvoro.trainer.model.workout.entities.sync.EntitySyncDataSerializer
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.ISyncResultHandler
import com.solvoro.trainer.model.workout.entities.sync.IdempotencyKey
import com.solvoro.trainer.model.workout.entities.sync.SyncEventHandlingResult
import com.solvoro.trainer.model.workout.entities.sync.SyncEventResults
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.model.workout.entities.sync.SyncRequest
import com.solvoro.trainer.model.workout.entities.sync.SyncRequestWithEntity
import com.solvoro.trainer.model.workout.entities.sync.SyncState
import com.solvoro.trainer.model.workout.entities.sync.WorkoutSessionSyncHandler
import com.solvoro.trainer.model.workout.entities.sync.elements.ExerciseSyncHandler
import com.solvoro.trainer.model.workout.entities.sync.elements.PlanSyncHandler
import com.solvoro.trainer.model.workout.entities.sync.elements.RoutineSyncHandler
import com.solvoro.trainer.model.workout.entities.sync.elements.WorkoutSyncHandler
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.utils.getExceptionMessage

import io.ktor.client.call.body
import io.ktor.client.plugins.ServerResponseException

import java.net.SocketTimeoutException

import kotlin.time.Instant

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object SyncService {

    /**
     * Timeout in milliseconds handed to syncEvent.awaitTriggerWithTimeout between syncLoop passes;
     * 300000 ms is 5 minutes.
     */
    private const val QueueCheckInterval: Long = 300000 // 5 minutes
    /**
     * Null until configureClient runs; doSync and syncUserData return without doing anything while
     * it is null.
     */
    internal var apiClient: ApiClient? = null
    private var listener: SyncServiceListener? = null
    /**
     * A var, so another factory can be assigned; every database access below creates a fresh
     * context from whatever factory is set at that moment.
     */
    var dbContextFactory: IDatabaseContextFactory = DefaultDbContextFactory

    /**
     * Set to true right after a run takes syncLock and back to false in the same finally block
     * that releases it; only startSync and doSingleSync write it here.
     */
    internal val _isSyncing = MutableStateFlow(false)
    fun isSyncing(): StateFlow<Boolean> = _isSyncing.asStateFlow()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope's other coroutines; escaping
     * exceptions go to handler.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Held for the whole of a run. Both entry points use tryLock, so a run requested while another
     * holds the lock is dropped, not queued. While syncLoop runs, the lock is never released, so
     * forceSync calls return at once.
     */
    internal val syncLock = Mutex()
    /**
     * Serialises handleUpdates and handle, so fetched server updates and replies to sent requests
     * are never applied to local data at the same time.
     */
    private val elementSyncLock = Mutex()
    /**
     * Notified by forceSyncLoop; syncLoop waits on it between passes.
     */
    internal val syncEvent = Event()

    fun configureClient(apiClient: ApiClient) {
        this.apiClient = apiClient
    }

    /**
     * Starts the endless loop if no run holds syncLock, notifies syncEvent, then queues the user's
     * not-synced entities on the calling thread. startSync only launches the loop, so this
     * queueing can happen while the first doSync is already running.
     */
    fun forceSyncLoop() {
        startSync()
        syncEvent.doNotify()
        val user = UserService.currentUser()
        addNotSyncedEntitiesToQueue(user)
    }

    /**
     * Queues not-synced elements and sessions off the caller's thread. With withSync it then asks
     * for a single run, which is skipped if another run holds syncLock.
     */
    fun scheduleSyncNotSyncedElements(user: User, withSync: Boolean) {
        scope.launch(handler) {
            addNotSyncedEntitiesToQueue(user)
            if (withSync) {
                forceSync()
            }
        }
    }

    fun forceSync() {
        doSingleSync()
    }

    /**
     * Elements not owned by the user are ignored. Owned ones have their element type mapped to an
     * EntityType and go through onEntityOperation like any other entity.
     */
    fun onElementOperation(user: User, element: ElementInfo, eventType: SyncEventType) {
        if (!element.ownedByUser(user.id)) {
            return
        }
        val entityType = EntityType.mapToEntityType(element.type)
        onEntityOperation(user, element, entityType, eventType)
    }

    fun onEntityOperation(
        user: User,
        entity: Entity<out Id>,
        entityType: EntityType,
        eventType: SyncEventType
    ) {
        // Rejected entities are neither queued nor trigger a sync.
        if (!canSendEntity(user, entity)) {
            return
        }
        scope.launch(handler) {
            // Each call gets a new random idempotency key and carries the entity's current local
            // id, global id and serialized data.
            val request = SyncRequest(
                IdempotencyKey.createRandom(),
                user.id,
                entityType,
                entity.id.local,
                entity.id.global,
                eventType,
                getEventData(entity),
                null
            )
            // Queue the change and trigger a sync run right away. The push comes first, so the
            // forced run already sees this request.
            SyncQueue.push(request)
            forceSync()
        }
    }

    /**
     * No-op while any run holds syncLock. The lock is taken on the calling thread and released in
     * the coroutine's finally block, so it stays held for the entire loop, which ends only through
     * an exception or cancellation.
     */
    private fun startSync() {
        if (!syncLock.tryLock()) {
            return
        }
        _isSyncing.value = true
        scope.launch(handler) {
            try {
                syncLoop()
            } finally {
                _isSyncing.value = false
                syncLock.unlock()
            }
        }
    }

    /**
     * Receives whatever escapes a coroutine launched in scope, including NoIdTokenException
     * rethrown by doSync and drainQueue, then logs it and reports it as a handled exception.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        Logger.e("SyncService", exception, { "SyncService. Unhandled exception" })
        CrashlyticsKotlin.logMessage("SyncService.CoroutineExceptionHandler. ${exception.message}")
        CrashlyticsKotlin.sendHandledException(exception)
    }

    /**
     * Local users never sync. Queuing comes first so that drainQueue inside doSync sends any
     * entities not yet queued; user info is refreshed last. The finally block frees syncLock and
     * clears _isSyncing even when a step throws.
     */
    private fun doSingleSync() {
        val user = UserService.currentUser()
        if (user.isLocal() || !syncLock.tryLock()) {
            return
        }
        _isSyncing.value = true
        scope.launch(handler) {
            try {
                addNotSyncedEntitiesToQueue(user)
                doSync()
                syncUserData()
            } finally {
                _isSyncing.value = false
                syncLock.unlock()
            }
        }
    }

    /**
     * The listener is called only when the server returns user info; a local user or a missing
     * client ends the call silently.
     */
    internal suspend fun syncUserData() {
        val user = UserService.currentUser()
        if (user.isLocal()) {
            return
        }
        val apiClient = apiClient ?: return
        val userDto = apiClient.getCurrentUserInfo()
        if (userDto != null) {
            listener?.handleUserUpdate(userDto)
        }
    }

    /**
     * Returns the latest lastSyncUtc across the current user's stored sync states. With no states
     * it returns DateTimeUtils.epochUtc(); for example, states at t1 and t2 with t1 < t2 give t2.
     */
    fun getLastSyncTime(): Instant {
            val states = getSyncStates(UserService.currentUser())
            var maxSyncTime = DateTimeUtils.epochUtc()
            val maxTime = states.map { it.lastSyncUtc }.maxOrNull()
            if (maxTime != null) {
                maxSyncTime = maxTime
            }
            return maxSyncTime
        }

    /**
     * Always writes for the current user, read again here, not for a user passed in.
     */
    private fun setSyncState(syncState: SyncState) {
        val user = UserService.currentUser()
        dbContextFactory.createContext().createSyncTableGateway().setSyncState(user, syncState)
    }

    /**
     * The first pass runs at once; every later pass first waits on syncEvent. No exit exists
     * except an exception, after which startSync's finally releases syncLock.
     */
    internal suspend fun syncLoop() {
        doSync()
        while (true) {
            waitForEvent()
            doSync()
        }
    }

    /**
     * Order matters: ids are resolved first, so fetched data and queued requests refer to known
     * global ids. Server updates are fetched before anything is sent. A second fetch runs only
     * when drainQueue reports at least one handled request.
     */
    internal suspend fun doSync() {
        val client = apiClient ?: return
        val user = UserService.currentUser()

        if (user.isLocal()) {
            // Nothing to sync
            return
        }
        try {
            resolveAllIds(user, client)
        } catch (_: UnsupportedClientException) {
            listener?.onClientNotSupportedError()
            return
        } catch (e: NoIdTokenException) {
            throw e
        } catch (e: Exception) {
            // Handle but attempt to continue
            CrashlyticsKotlin.sendHandledException(e)
            Logger.e("SyncService", e) { "SyncService.doSync" }
        }

        fetchUpdates(client)
        if (!drainQueue(user, client)) {
            return
        }
        fetchUpdates(client)
    }

    /**
     * Failures other than NoIdTokenException are reported to the listener and logged but not
     * rethrown, so doSync still drains the queue after a failed fetch.
     */
    private suspend fun fetchUpdates(apiClient: ApiClient) {
        try {
            fetchUpdatesWithRecovery(apiClient)
        } catch (e: UnsupportedClientException) {
            listener?.onClientNotSupportedError()
            Logger.e("SyncService", e) { "SyncService. fetchUpdates" }
        } catch (e: NoIdTokenException) {
            throw e
        } catch (e: Exception) {
            CrashlyticsKotlin.sendHandledException(e)
            listener?.onError("Failed to fetch updates: ${getExceptionMessage(e)}")
            Logger.e("SyncService", e) { "fetchUpdates" }
        }
    }

    /**
     * InconsistentDataException from fetchData, raised by checkIfNeedToRecover or by a second id
     * check that still fails, triggers a full rebuild. Any exception from that rebuild, and any
     * other exception, passes up to fetchUpdates.
     */
    private suspend fun fetchUpdatesWithRecovery(apiClient: ApiClient) {
        val user = UserService.currentUser()
        try {
            fetchData(user, apiClient)
        } catch (e: InconsistentDataException) {
            // We need to update all data locally. Make a backup
            CrashlyticsKotlin.sendHandledException(e)
            listener?.onError("Failed to fetch updates: ${getExceptionMessage(e)}")
            Logger.e("SyncService", e) { "SyncService. fetchUpdatesWithRecovery" }
            backupAndUpdate(user, apiClient)
        }
    }

    private suspend fun backupAndUpdate(user: User, apiClient: ApiClient) {
        // The backup must exist before the wipe: cleanUserDataWithBackup deletes data only after a
        // backup path was produced. Without one, error() throws IllegalStateException, which
        // fetchUpdates catches and reports.
        val backupPath = cleanUserDataWithBackup(user) ?: error("Failed to make backup of data")
        // Re-fetch
        fetchData(user, apiClient)
        // The re-fetch runs on emptied local data; the backup of the last 30 days is then restored
        // on top of it.
        restoreBackup(user, backupPath)
    }


    /**
     * Three steps run in order: fetch current elements, check global ids, then apply incremental
     * updates starting from the states the first step returned.
     */
    private suspend fun fetchData(user: User, apiClient: ApiClient) {
        if (user.isLocal()) {
            return
        }
        val lastFetchResult = fetchCurrentElements(user, apiClient)
        if (lastFetchResult.itemsCount > 0) {
            // A single fixed Exercise/Updated notice is sent whenever the first step brought any
            // items, whatever their types.
            val eventResult =
                SyncEventHandlingResult(true, EntityType.Exercise, SyncEventType.Sync, SyncResultType.Updated, null)
            listener?.onDataUpdated(SyncEventResults(listOf(eventResult)))
        }
        verifyGlobalIdsWithRecovery(user, apiClient)
        // Starts from lastFetchResult.states, not from the states stored in the database.
        val newSyncStates = fetchUpdatesImpl(user, lastFetchResult.states, apiClient)

        // Update sync states only after the ids are verified and the updates are applied
        newSyncStates.forEach { state -> setSyncState(state) }
    }

    private suspend fun fetchUpdatesImpl(
        user: User,
        syncStates: List<SyncState>,
        apiClient: ApiClient
    ): List<SyncState> {
        // Maps each feed type to its last sync id. For example, states Exercise=10 and Routine=4
        // become the map {Exercise: 10, Routine: 4}.
        val request = GetUpdatesRequest(syncStates.associate { it.feedType to it.lastSyncId })
        val fetchResult = apiClient.getUpdates(request)
        // Runs before any update is applied, so a server that reports a lower id throws before
        // local data changes.
        checkIfNeedToRecover(user, request, fetchResult)
        var newSyncStates: List<SyncState> = emptyList()
        var allSucceeded = true
        for (entry in fetchResult.updates) {
            Logger.d("SyncService") { "SyncService.fetchUpdatesImpl handleUpdates: entity=${entry.key}, items=${entry.value}" }
            // Each feed's results go to the listener even when some of them failed.
            val results = handleUpdates(entry.key, entry.value)
            listener?.onDataUpdated(results)
            allSucceeded = allSucceeded && results.failed().isEmpty()
        }
        // A single failed result in any feed yields an empty list, so fetchData stores no state
        // and the next fetch asks again from the old ids. Example: with server state {Exercise:
        // 12, Routine: 4} and no failures, two SyncStates with ids 12 and 4 and
        // fetchResult.lastSyncUTC are returned.
        if (allSucceeded) {
            // if all is successful, return new sync states otherwise should reuse the same sync states
            newSyncStates = fetchResult.state.map {
                SyncState(
                    user.id,
                    it.key,
                    it.value,
                    fetchResult.lastSyncUTC
                )
            }
        }
        return newSyncStates
    }

    /**
     * Reads the stored sync states, logs each, and lets LatestStateFetcher fetch from them. Its
     * result carries the item count fetchData checks and the states fetchUpdatesImpl starts from.
     */
    private suspend fun fetchCurrentElements(
        user: User,
        apiClient: ApiClient
    ): FinalFetchResult {
        val syncMap = getSyncStates(user)
        for (state in syncMap) {
            Logger.d("SyncService") { "SyncService.fetchUpdatesImpl: ${state.feedType} ${state.lastSyncId}" }
        }
        val fetcher = LatestStateFetcher(user, apiClient)
        return fetcher.fetchCurrentElements(syncMap)
    }

    /**
     * Retries once. On a mismatch, ids of not-synced elements are resolved again with overwrite; a
     * second mismatch throws InconsistentDataException up to fetchUpdatesWithRecovery, which then
     * wipes and restores local data.
     */
    private suspend fun verifyGlobalIdsWithRecovery(user: User, apiClient: ApiClient) {
        try {
            checkIdsAreValid(apiClient)
        } catch (e: InconsistentDataException) {
            listener?.onError("Failed to fetch updates, data is inconsistent: " + getExceptionMessage(e))
            resolveAllIds(user, apiClient)
            // check again after the ids were resolved
            checkIdsAreValid(apiClient)
        }
    }

    /**
     * Asks the server for the global ids of two fixed exercise tags and compares each with the
     * local exercise.
     */
    private suspend fun checkIdsAreValid(
        apiClient: ApiClient
    ) {
        val request = ResolveGlobalIdsRequest(
            listOf(
                Tagged("pu", EntityType.Exercise),
                Tagged("front_lever", EntityType.Exercise)
            )
        )
        val dataService = dbContextFactory.createContext().dataService
        val serverResponse = apiClient.resolveGlobalIds(request)

        verifyExerciseId(dataService, serverResponse, "pu")
        verifyExerciseId(dataService, serverResponse, "front_lever")
    }

    /**
     * Throws only when the exercise exists locally, the server returned an id for the tag, and the
     * local global id is missing or differs. A missing local exercise or a null server id passes
     * silently.
     */
    private fun verifyExerciseId(
        dataService: DataService,
        serverResponse: ResolveGlobalIdsResponse,
        tag: String
    ) {
        val exercise = dataService.getExerciseByTag(tag)
        if (exercise != null) {
            val serverId = serverResponse.result.firstOrNull { it.first.tag == tag }?.second
            if (serverId != null) {
                // should equal local
                if (exercise.id.global == null || serverId != exercise.id.global!!) {
                    throw InconsistentDataException("Global id of $tag is invalid")
                }
            }
        }
    }

    /**
     * Backs up the last 30 days. Local data is deleted only when a backup path came back;
     * otherwise null is returned and data stays as it was.
     */
    private fun cleanUserDataWithBackup(user: User): PathComponent? {
        val backup = DataBackup(user)
        val lastMonth1 = TimePeriod.lastDays(30)
        val backupPath = backup.backupToLocal(lastMonth1.start.date, lastMonth1.end.date)
        if (backupPath != null) {
            UserSwitcher().deleteUserLocalData(user, false)
        }
        return backupPath
    }

    private fun restoreBackup(user: User, path: PathComponent) {
        val backup = DataBackup(user)
        backup.restore(path)
    }

    /**
     * Feeds the server does not report are skipped. Example: the client sent Routine=7; a server
     * value of 5 throws, while 7 or 9 passes.
     */
    private fun checkIfNeedToRecover(
        user: User,
        clientInfo: GetUpdatesRequest,
        serverResponse: GetUpdatesResponse
    ) {
        for (clientSyncId in clientInfo.state) {
            val serverSyncId = serverResponse.state[clientSyncId.key] ?: continue
            if (serverSyncId < clientSyncId.value) {
                // remote has fewer items than local. need to recover
                throw InconsistentDataException("User ${user.id} ${clientSyncId.key} has ${clientSyncId.value} and server is $serverSyncId")
            }
        }
    }

    /**
     * A fresh context is created on every call.
     */
    private fun getSyncStates(user: User): List<SyncState> {
        return dbContextFactory.createContext().createSyncTableGateway().getSyncStates(user)
    }

    /**
     * Suspends until syncEvent's timed wait returns, with QueueCheckInterval as the timeout.
     */
    private suspend fun waitForEvent() {
        coroutineScope {
            syncEvent.awaitTriggerWithTimeout(QueueCheckInterval)
        }
    }

    /**
     * Only one listener is kept; registering replaces the previous one.
     */
    fun registerListener(listener: SyncServiceListener) {
        this.listener = listener
    }

    fun unregisterListener() {
        this.listener = null
    }

    /**
     * Returns false for local users and otherwise true only when at least one request was handled,
     * which decides whether doSync fetches again. An exception other than NoIdTokenException ends
     * the drain, is logged, and the count so far decides the result.
     */
    private suspend fun drainQueue(user: User, apiClient: ApiClient): Boolean {
        if (user.isLocal()) {
            return false
        }
        val client = apiClient
        var countSuccessfullySynced = 0
        var continuousFailures = 0
        try {
            // Upload the records of the queue while there are any
            while (!SyncQueue.isEmpty(user)) {
                // Always the front request for this user, with its referenced elements' ids
                // resolved first when needed.
                val requestWithEntity = peekRequestWithResolution(user, client)
                val request = requestWithEntity.request ?: continue
                val entity = requestWithEntity.element
                val id = entity?.id
                if (id != null && id.ownedByLocalUser()) {
                    // remove from the queue, elements of a local user can't be synced
                    SyncQueue.remove(request)
                } else if (id is ElementId && !id.tagIsValidForSync()) {
                    // Requests for elements of a local user, or for ElementIds whose tag is not
                    // valid for sync, are dropped without being sent.
                    SyncQueue.remove(request)
                } else {
                    val result = processEvent(client, requestWithEntity)
                    if (!result.handled) {
                        // An unhandled request stays at the front, so the next pass retries it.
                        // Six unhandled results in a row end the drain: counts 1 to 5 continue,
                        // and the 6th is reported to the listener and breaks. Earlier failures are
                        // not reported.
                        continuousFailures++
                        if (continuousFailures > 5) {
                            // Stop trying to sync
                            listener?.onSyncResult(request, request, result)
                            break
                        }
                    }
                    // A handled result also covers requests dropped as stale or forbidden, so
                    // these count toward the result too and reset the failure streak.
                    if (result.handled) {
                        listener?.onSyncResult(request, request, result)
                        countSuccessfullySynced++
                        continuousFailures = 0
                    }
                }
            }
        } catch (e: NoIdTokenException) {
            throw e
        } catch (e: Exception) {
            Logger.e("SyncService", e) { "SyncService.drainQueue" }
        }
        return countSuccessfullySynced > 0
    }

    /**
     * If the front request refers to elements without global ids, those ids are resolved in three
     * groups without overwriting existing ids. The queue is then peeked again so the returned
     * request carries the new ids.
     */
    private suspend fun peekRequestWithResolution(
        user: User,
        apiClient: ApiClient
    ): SyncRequestWithEntity {
        val requestWithEntity = SyncQueue.peek(user)
        val allResolved = requestWithEntity.unresolvedElements(user)
        if (allResolved.isEmpty()) {
            return requestWithEntity
        }
        resolveIds(apiClient, allResolved.god, false, "PreRequest.God")
        resolveIds(apiClient, allResolved.private, false, "PreRequest.Private")
        resolveIds(apiClient, allResolved.other, false, "PreRequest.Other")

        return SyncQueue.peek(user)
    }

    /**
     * Resolves global ids of all not synced exercises, routines, workouts and plans
     */
    internal suspend fun resolveAllIds(user: User, apiClient: ApiClient) {
        // Resolves ids for exercises, routines, workouts and plans, in that order; workout
        // sessions are not included.
        val context = dbContextFactory.createContext()
        resolveAllElementsIds(user, apiClient, context.createExerciseGateway(), EntityType.Exercise)
        resolveAllElementsIds(user, apiClient, context.createRoutineGateway(), EntityType.Routine)
        resolveAllElementsIds(user, apiClient, context.createWorkoutGateway(), EntityType.Workout)
        resolveAllElementsIds(user, apiClient, context.createPlanGateway(), EntityType.Plan)
    }

    /**
     * Collects not-synced elements of owner id 0 and of the user, keeps those without a global id,
     * and resolves them with overwrite set, tagging the log with the type name.
     */
    private suspend fun <T : ElementInfo> resolveAllElementsIds(
        user: User,
        apiClient: ApiClient,
        gateway: IWorkoutItemGateway<T>,
        type: EntityType
    ) {
        // get all elements not synced, get their ids and check all of them with server
        val godItems = gateway.getNotSyncedElements(0, false)
        val userItems = gateway.getNotSyncedElements(user.id, false)
        val ids = (godItems + userItems)
            .filter { !it.id.hasGlobalId() }
            .map { Tagged(it.id.tag, type) }
        resolveIds(apiClient, ids, true, type.name)
    }

    private suspend fun resolveIds(
        apiClient: ApiClient,
        ids: List<Tagged>,
        overwrite: Boolean,
        tag: String
    ) {
        Logger.d("SyncService") { "SyncService.resolveIds for ${ids.size} $tag" }
        // An empty list returns before any server call.
        if (ids.isEmpty()) {
            // No need to do anything
            return
        }
        val request = ResolveGlobalIdsRequest(ids)
        val serverResponse = apiClient.resolveGlobalIds(request)
        // save ids
        val dataService = dbContextFactory.createContext().dataService
        // Entries whose entity type does not map to an element type, or whose global id is null,
        // are skipped; each remaining one stores its id under its tag.
        for (id in serverResponse.result) {
            val elementType = id.first.entityType.tryMapToElementType() ?: continue
            val globalId = id.second ?: continue
            dataService.updateElementGlobalId(id.first.tag, globalId, elementType, overwrite)
        }
        // The cache is invalidated whenever the server returned any entry, even if every entry was
        // skipped above.
        if (serverResponse.result.isNotEmpty()) {
            // ids may have changed, invalidate caches
            ClientCachingDataService.invalidateCache()
        }
        Logger.d("SyncService") { "SyncService.resolveIds for $tag done" }
    }

    /**
     * A true handled flag always means the request left the queue, either accepted by its handler
     * or dropped; false means it stays and will be retried. An ApiException with a droppable code
     * is dropped as RejectedAsStale. A ServerResponseException on a delete or a forbidden
     * operation is dropped as NotChanged. Every other failure keeps the request.
     */
    private suspend fun processEvent(
        apiClient: ApiClient,
        requestWithEntity: SyncRequestWithEntity
    ): SyncEventHandlingResult {
        val request = requestWithEntity.request
            ?: return SyncEventHandlingResult(
                false, EntityType.Exercise, SyncEventType.Created, SyncResultType.NotChanged,
                requestWithEntity.element
            )
        val syncData = request.toDto()
        // Should NOT sync if event is not create and there is no global id
        if (request.eventType != SyncEventType.Created && syncData.globalId == null) {
            Logger.e("SyncService") { "SyncService. No global id found for event with local id ${request.localId}" }
            // Removed so the same request is not sent again; it is reported as handled with
            // RejectedAsStale.
            SyncQueue.remove(request)
            return SyncEventHandlingResult(
                true, request.entityType, request.eventType,
                SyncResultType.RejectedAsStale,
                requestWithEntity.element
            )
        }
        try {
            val syncResult = apiClient.sync(syncData)
            // The server accepted the request, but if the handler does not mark it handled, it
            // stays queued and is sent again on the next peek.
            val resultEvent = handle(request, syncResult)
            if (resultEvent.handled) {
                SyncQueue.remove(request)
                return resultEvent
            }
            return SyncEventHandlingResult(
                false, request.entityType, request.eventType,
                SyncResultType.NotChanged, requestWithEntity.element
            )
        } catch (e: ApiException) {
            logEventProcessingError(syncData, request, e)
            // SyncErrorCodes decides from the problem's error code whether the event can be
            // discarded.
            val canRemove = SyncErrorCodes.canDropSyncEvent(e.problemDetails.errorCode)
            if (canRemove) {
                SyncQueue.remove(request)
                return SyncEventHandlingResult(
                    true, request.entityType, request.eventType,
                    SyncResultType.RejectedAsStale,
                    requestWithEntity.element
                )
            }
            return SyncEventHandlingResult(
                false,
                request.entityType,
                request.eventType,
                SyncResultType.NotChanged,
                requestWithEntity.element
            )
        } catch (e: ServerResponseException) {
            logEventProcessingError(syncData, request, e)
            // A failed delete is discarded instead of being retried.
            if (request.eventType == SyncEventType.Deleted) {
                SyncQueue.remove(request)
                return SyncEventHandlingResult(
                    true, request.entityType, request.eventType,
                    SyncResultType.NotChanged, requestWithEntity.element
                )
            }
            if (isForbidden(e)) {
                SyncQueue.remove(request)
                return SyncEventHandlingResult(
                    true, request.entityType, request.eventType,
                    SyncResultType.NotChanged, requestWithEntity.element
                )
            }
            return SyncEventHandlingResult(
                false, request.entityType, request.eventType,
                SyncResultType.NotChanged, requestWithEntity.element
            )
        } catch (e: Exception) {
            logEventProcessingError(syncData, request, e)
            return SyncEventHandlingResult(
                false,
                request.entityType, request.eventType,
                SyncResultType.NotChanged,
                requestWithEntity.element
            )
        }
    }

    private fun logEventProcessingError(
        syncDto: SyncDto,
        request: SyncRequest,
        e: Exception
    ) {
        // Timeouts are neither logged nor reported. Any other failure is reported twice, as the
        // exception itself and as an IllegalStateException carrying the local id and event data,
        // then logged.
        if (e is SocketTimeoutException) {
            // Don't report timeouts
        } else {
            CrashlyticsKotlin.sendHandledException(e)
            val message = "SyncService. Failed to sync event. " +
                    "Exception ${e::class.simpleName} (${e.message}). " +
                    "Local id ${request.localId}, data: ${syncDto.eventData}"
            CrashlyticsKotlin.sendHandledException(IllegalStateException(message))
            Logger.e("SyncService", e) { message }
        }
    }

    /**
     * Reads the error body as ServerErrorResponse; only a detail equal to "OperationForbidden"
     * counts. A body that cannot be read is reported and treated as not forbidden.
     */
    private suspend fun isForbidden(e: ServerResponseException): Boolean {
        try {
            val error = e.response.body<ServerErrorResponse>()
            if (error.detail == "OperationForbidden") {
                return true
            }
            return false
        } catch (opEx: Exception) {
            CrashlyticsKotlin.sendHandledException(opEx)
            return false
        }
    }

    /**
     * An empty list returns without taking elementSyncLock. Otherwise one handler instance applies
     * all updates of the feed in order while holding the lock.
     */
    private suspend fun handleUpdates(
        entityType: EntityType,
        updates: List<EntitySyncResult>
    ): SyncEventResults {
        if (updates.isEmpty()) {
            return SyncEventResults(emptyList())
        }
        elementSyncLock.withLock {
            val handler = getHandler(entityType)
            return SyncEventResults(updates.map { handler.handleUpdates(it) })
        }
    }

    /**
     * The handler is chosen by the response's entity type, not the request's.
     */
    private suspend fun handle(
        request: SyncRequest,
        response: EntitySyncResult
    ): SyncEventHandlingResult {
        elementSyncLock.withLock {
            return getHandler(response.entityType).handle(request, response)
        }
    }

    /**
     * A new handler is built on every call. Exercise, Routine, Workout, WorkoutSession and Plan
     * have handlers; File, UserProfile and the other types in the last branch throw
     * IllegalStateException through error().
     */
    private fun getHandler(entityType: EntityType): ISyncResultHandler {
        return when (entityType) {
            EntityType.Exercise -> ExerciseSyncHandler()
            EntityType.Routine -> RoutineSyncHandler()
            EntityType.Workout -> WorkoutSyncHandler()
            EntityType.WorkoutSession -> WorkoutSessionSyncHandler()
            EntityType.Plan -> PlanSyncHandler()
            EntityType.Note -> TODO()
            EntityType.Schedule -> TODO()
            EntityType.Access -> TODO()
            EntityType.ModerationReport -> TODO()
            EntityType.File, EntityType.UserProfile,
            EntityType.SocialRequest, EntityType.SocialEdge,
            EntityType.Post, EntityType.WorkoutSpot -> kotlin.error(
                "$entityType sync not supported"
            )

        }
    }

    /**
     * Elements are queued before sessions; local users are skipped.
     */
    internal fun addNotSyncedEntitiesToQueue(user: User) {
        if (user.isLocal()) {
            // Nothing to sync
            return
        }
        addNotSyncedElementsToQueue(user)
        addNotSyncedSessionsToQueue(user)
    }

    /**
     * All four calls run before the ||, so every type is queued even when an earlier one found
     * items.
     */
    private fun addNotSyncedElementsToQueue(user: User): Boolean {
        val hasExercises = addNotSyncedElementsToQueue(user, ElementType.Exercise)
        val hasRoutines = addNotSyncedElementsToQueue(user, ElementType.Routine)
        val hasWorkouts = addNotSyncedElementsToQueue(user, ElementType.Workout)
        val hasPlans = addNotSyncedElementsToQueue(user, ElementType.Plan)
        return hasExercises || hasRoutines || hasWorkouts || hasPlans
    }

    /**
     * Returns true when any candidate was found, even if the loop in addNotSyncedEntitiesToQueue
     * then skips all of them.
     */
    private fun addNotSyncedElementsToQueue(user: User, type: ElementType): Boolean {
        val elements = getElementsNotSyncedAndNotInQueue(user, type)
        addNotSyncedEntitiesToQueue(user, elements, EntityType.mapToEntityType(type))
        return elements.isNotEmpty()
    }

    private fun addNotSyncedSessionsToQueue(user: User) {
        val sessions = getSessionsNotSyncedAndNotInQueue(user)
        addNotSyncedEntitiesToQueue(user, sessions, EntityType.WorkoutSession)
    }

    /**
     * Every accepted entity is queued as a Created event with a fresh idempotency key. Entities
     * the user cannot send, or that already have a global id, are skipped.
     */
    private fun addNotSyncedEntitiesToQueue(
        user: User,
        entities: List<Entity<*>>,
        type: EntityType
    ) {
        for (entity in entities) {
            // only handle user's and not global elements
            if (!canSendEntity(user, entity)
                || entity.id.hasGlobalId()
            ) {
                continue
            }
            val request = SyncRequest(
                IdempotencyKey.createRandom(),
                user.id,
                type,
                entity.id.local,
                entity.id.global,
                SyncEventType.Created,
                getEventData(entity),
                null
            )
            SyncQueue.push(request)
        }
    }

    /**
     * Rejects local owners, entities whose id does not exist or belongs to another user, and
     * ElementIds whose tag is not valid for sync.
     */
    private fun canSendEntity(expectedOwner: User, entity: Entity<*>): Boolean {
        if (expectedOwner.isLocal()) {
            return false
        }
        val id = entity.id
        if (!entity.id.exists() || !id.ownedByUser(expectedOwner.id)) {
            return false
        }
        if (id is ElementId && !id.tagIsValidForSync()) {
            // not synced without valid tags
            return false
        }
        return true
    }

    /**
     * The serialized form becomes the request's event data.
     */
    internal fun getEventData(element: Entity<*>): String {
        return EntitySyncDataSerializer.serialize(element)
    }

    private fun getElementsNotSyncedAndNotInQueue(
        user: User,
        type: ElementType
    ): List<ElementInfo> {
        val elements = getUserNotSyncedElements(user, type)
        return filterNotSyncedAndNotInQueue(EntityType.mapToEntityType(type), elements)
    }

    private fun getSessionsNotSyncedAndNotInQueue(user: User): List<WorkoutSession> {
        val sessions = dbContextFactory.createContext().createWorkoutSessionsGateway()
            .getNotSyncedSessions(user)
        return filterNotSyncedAndNotInQueue(EntityType.WorkoutSession, sessions)
    }

    /**
     * Keeps entities with no global id and no queued request for the same entity type and local
     * id, so repeated calls do not queue duplicates.
     */
    private fun <T : Entity<*>> filterNotSyncedAndNotInQueue(
        entityType: EntityType,
        elements: List<T>
    ): List<T> {
        val isInQueue = { it: Entity<*> ->
            SyncQueue.getRequestsForEntity(entityType, it.id.local).isNotEmpty()
        }
        return elements.filter { !it.id.hasGlobalId() && !isInQueue(it) }
    }

    /**
     * Only the four element types have gateways here; any other type gives an empty list.
     */
    private fun getUserNotSyncedElements(user: User, type: ElementType): List<ElementInfo> {
        val context = dbContextFactory.createContext()
        val elements: List<ElementInfo>
        when (type) {
            ElementType.Exercise -> {
                val gateway = context.createExerciseGateway()
                elements = gateway.getNotSyncedElements(user.id, false)
            }
            ElementType.Routine -> {
                val gateway = context.createRoutineGateway()
                elements = gateway.getNotSyncedElements(user.id, false)
            }
            ElementType.Workout -> {
                val gateway = context.createWorkoutGateway()
                elements = gateway.getNotSyncedElements(user.id, false)
            }
            ElementType.Plan -> {
                val gateway = context.createPlanGateway()
                elements = gateway.getNotSyncedElements(user.id, false)
            }
            else -> {
                elements = emptyList()
            }
        }
        return elements
    }
}

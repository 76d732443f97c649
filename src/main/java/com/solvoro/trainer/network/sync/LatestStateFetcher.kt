package com.solvoro.trainer.network.sync

import co.touchlab.kermit.Logger

import com.solvoro.trainer.api.sync.SyncFeedType
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.sync.SyncState
import com.solvoro.trainer.model.workout.entities.sync.WorkoutSessionSyncHandler
import com.solvoro.trainer.model.workout.entities.sync.elements.ElementsSyncHandler
import com.solvoro.trainer.model.workout.entities.sync.elements.ExerciseSyncHandler
import com.solvoro.trainer.model.workout.entities.sync.elements.PlanSyncHandler
import com.solvoro.trainer.model.workout.entities.sync.elements.RoutineSyncHandler
import com.solvoro.trainer.model.workout.entities.sync.elements.WorkoutSyncHandler
import com.solvoro.trainer.model.workout.serialize.JsonPlan
import com.solvoro.trainer.model.workout.serialize.JsonSession
import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import com.solvoro.trainer.model.workout.serialize.JsonWorkout

/**
 * LatestStateFetcher handles fetching of the latest entities from the server.
 */
class LatestStateFetcher(
    val user: User,
    private val apiClient: ApiClient
) {

    /**
     * Fetches all the latest elements to bring db up to date.
     */
    suspend fun fetchCurrentElements(states: List<SyncState>): FinalFetchResult {
        // A local user, or an empty states list, gets an empty result without any request.
        if (user.isLocal || states.isEmpty()) {
            return FinalFetchResult()
        }

        val newStates = mutableListOf<SyncState>()
        var itemsCount = 0

        run {
            val state =
                states.find { (it.userId == user.id) && it.feedType == SyncFeedType.System }
            // A stored state that passes isValid is reused as is, and its feed is neither
            // refetched nor counted in itemsCount.
            if ((state != null) && state.isValid) {
                newStates.add(state)
            } else {
                // userId 0 fetches the system feed
                val result = fetchCurrentElements(0L)
                newStates.add(result.state)
                itemsCount += result.itemsCount
            }
        }
        run {
            val state = states.find { it.userId == user.id && it.feedType == SyncFeedType.User }
            if ((state != null) && state.isValid) {
                newStates.add(state)
            } else {
                val result = fetchCurrentElements(user.id)
                newStates.add(result.state)
                itemsCount += result.itemsCount
            }
        }
        // newStates always holds the System state first, then the User state.
        return FinalFetchResult(newStates, itemsCount)
    }

    /**
     * Checks if this SyncState has a non-negative lastSyncId and a timestamp after the epoch.
     */
    private val SyncState.isValid
        get() = lastSyncId >= 0 && lastSyncUtc.epochSeconds > 0

    suspend fun fetchCurrentElements(userId: Long): FetchResult {
        val states = mutableMapOf<SyncFeedType, Long>()

        // Fetch all element types from server
        val exercises = apiClient.getLatestExercises(userId)
        val routines = apiClient.getLatestRoutines(userId)
        val workouts = apiClient.getLatestWorkouts(userId)
        val plans = apiClient.getLatestPlans(userId)
        val sessions = apiClient.getAllSessions(userId)

        // Update all entities in the database with the synchronized data
        val context = DbContext()
        updateEntities(context, ExerciseSyncHandler(), exercises.items)
        updateEntities(context, RoutineSyncHandler(), routines.items)
        updateWorkouts(context, workouts.items)
        updatePlans(context, plans.items)
        updateSessions(context, sessions.items)

        // Now collect sync states to calculate lastSyncId
        val feedType = when (userId) {
            // 0 is checked first, so the system feed wins even if user.id were 0.
            0L -> SyncFeedType.System
            user.id -> SyncFeedType.User
            else -> SyncFeedType.User
        }
        updateResultingSyncStatesWithMinimal(states, exercises.feedState, feedType)
        updateResultingSyncStatesWithMinimal(states, routines.feedState, feedType)
        updateResultingSyncStatesWithMinimal(states, workouts.feedState, feedType)
        updateResultingSyncStatesWithMinimal(states, plans.feedState, feedType)
        updateResultingSyncStatesWithMinimal(states, sessions.feedState, feedType)

        // If every feed reported an empty state map, lastSyncId becomes -1, which fails isValid,
        // so the next call refetches this feed. The userId is always user.id, even for the system
        // feed, because fetchCurrentElements(states) only matches states by user.id.
        val state = SyncState(user.id, feedType, states[feedType] ?: -1, DateTimeUtils.nowUtc())
        // Return both the state and the count, only checking the actual payloads from "items" list
        return FetchResult(
            state, exercises.items.size + routines.items.size + workouts.items.size +
                    plans.items.size + sessions.items.size
        )
    }

    private fun updateResultingSyncStatesWithMinimal(
        resultingSyncStates: MutableMap<SyncFeedType, Long>,
        receivedStates: Map<SyncFeedType, Long>,
        feedType: SyncFeedType
    ) {
        // The key of each received entry is ignored and every value is folded into the single
        // feedType entry, keeping the smallest. For example, feeds reporting 12, 9 and 15 leave 9,
        // so the next sync resumes from the feed that is furthest behind. An empty map leaves the
        // entry unchanged.
        for ((_, lastSyncId) in receivedStates) {
            val entry = resultingSyncStates[feedType]
            resultingSyncStates[feedType] = minOf(entry ?: Long.MAX_VALUE, lastSyncId)
        }
    }

    /**
     * Updates entities that are addressed by globalId in the given list of SyncItems
     * with the data contained in the SyncItems.
     *
     * @param context The current database context.
     * @param jsonItems The list of JSON representations of entities to be updated.
     * @param handler The sync handler responsible for updating entities.
     */
    private inline fun <reified T : ElementInfo> updateEntities(
        context: DbContext,
        handler: ElementsSyncHandler<T>,
        jsonItems: List<JsonTrainingElement>,
    ) {
        for (item in jsonItems) {
            val globalId = item.globalId
            // Items without a globalId are skipped, yet they are still counted in the FetchResult
            // item total.
            if (globalId != null) {
                Logger.d("SyncService.updateEntities ${item.tag}, $globalId")
                val entity = item.convert()
                // The reified T makes this runtime check possible. An item that converts to some
                // other type is skipped silently.
                if (entity is T) {
                    handler.updateEntity(context, globalId, entity)
                }
            }
        }
    }

    /**
     * Updates entities that are addressed by globalId in the given list of JsonWorkout
     * with the data contained in the JsonWorkout.
     *
     * @param context The current database context.
     * @param jsonItems The list of JSON representations of entities to be updated.
     */
    private fun updateWorkouts(
        context: DbContext,
        jsonItems: List<JsonWorkout>
    ) {
        val handler = WorkoutSyncHandler()
        for (item in jsonItems) {
            val globalId = item.globalId
            if (globalId != null) {
                Logger.d("SyncService.updateWorkouts ${item.tag}, $globalId")
                val entity = item.convert()
                handler.updateEntity(context, globalId, entity)
            }
        }
    }

    private fun updatePlans(
        context: DbContext,
        jsonItems: List<JsonPlan>
    ) {
        val handler = PlanSyncHandler()
        for (item in jsonItems) {
            val globalId = item.globalId
            if (globalId != null) {
                Logger.d("SyncService.updatePlans ${item.tag}, $globalId")
                val entity = item.convert()
                handler.updateEntity(context, globalId, entity)
            }
        }
    }

    private fun updateSessions(context: DbContext, jsonItems: List<JsonSession>) {
        val handler = WorkoutSessionSyncHandler()
        for (item in jsonItems) {
            val globalId = item.globalId
            if (globalId != null) {
                Logger.d("SyncService.updateSessions ${item.datetime}, $globalId, ${item.workout}")
                val entity = item.convert()
                handler.updateEntity(context, globalId, entity)
            }
        }
    }

}

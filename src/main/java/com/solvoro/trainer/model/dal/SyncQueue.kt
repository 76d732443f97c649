/*
 * Keeps a per-user, database-backed queue of sync requests and checks each one against the local
 * entity it describes. push skips local and god-user events. A delete of a never-synced entity
 * becomes removal of all that entity's queued requests. Otherwise push reloads the entity, writes
 * its serialized form into eventData and stores the request. peek walks entity types in a fixed
 * priority order, validates the first request found, removes droppable invalid ones and retries.
 * Every queue operation holds one shared lock, and each gateway call gets a fresh database context
 * from dbContextFactory.
 */
package com.solvoro.trainer.model.dal

import co.touchlab.kermit.Logger
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Entity
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.IDatabaseContext
import com.solvoro.trainer.model.workout.entities.db.IDatabaseContextFactory
import com.solvoro.trainer.model.workout.entities.db.ISyncTableGateway
import com.solvoro.trainer.model.workout.entities.sync.EntitySyncDataSerializer
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.ISyncQueue
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.model.workout.entities.sync.SyncRequest
import com.solvoro.trainer.model.workout.entities.sync.SyncRequestWithEntity
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession

/**
 * Singleton, so every caller shares the same lock and the same dbContextFactory.
 */
@Suppress("KotlinConstantConditions")
object SyncQueue : ISyncQueue {
    /**
     * Read at call time by getDbContext, so assigning another factory redirects every later lookup
     * and gateway call.
     */
    var dbContextFactory: IDatabaseContextFactory = DefaultDbContextFactory

    // Lock for crud operations in the sync queue
    val lock = Any()

    override fun push(event: SyncRequest) {
        Logger.d("SyncQueue") { "push. ${event.eventType}, event data: ${event.eventData}" }
        // -1 is the local (not signed in) user
        if (event.userId == -1L) {
            Logger.d(Logger.tag) { "Skip event for local user: ${event.userId}" }
            return
        }
        // 0 is the god user
        if (event.userId == 0L) {
            Logger.e(Logger.tag) { "Can't sync god user : ${event.eventData}" }
            return
        }

        // The unsynced-delete check, the entity load and the insert all run under one lock, so a
        // concurrent peek or remove cannot slip in between validation and insertion.
        synchronized(lock) {
            try {
                // A delete with no global id means the server never received the entity, so every
                // pending request for it is removed and nothing new is stored.
                if (isDeleteEventForNotSyncedEntity(event)) {
                    Logger.e("SyncQueue") { "Delete event for not synced entity" }
                    removeAllRelatedEventsForEntity(event)
                    return
                }
                // Rewrites eventData from the stored entity when it is found and throws
                // InvalidEventException if the event type does not fit the entity's id state; a
                // missing entity leaves eventData as given and the request is still stored.
                fillEventData(event)
                getSyncTableGateway().addRequest(event)
            } catch (e: InvalidEventException) {
                Logger.e("SyncQueue") { "push. Invalid event: ${e.message}\n Event: ${event.eventData}, can drop: ${e.canDrop}" }
                if (e.canDrop) {
                    // For example, a Created event whose exercise already has a global id is
                    // droppable, so push removes it instead of storing it.
                    remove(event)
                }
            }
        }
    }

    override fun peek(user: User): SyncRequestWithEntity {
        return peekValid(user)
    }

    /**
     * Loops until a request passes validation, or returns a result with null request and element
     * once no type in the priority list has a request for the user.
     */
    private fun peekValid(user: User): SyncRequestWithEntity {
        synchronized(lock) {
            while (true) {
                // Invalid events are skipped; droppable ones are removed from the queue
                val event = peekByPriority(user) ?: return SyncRequestWithEntity(null, null)
                try {
                    return fillEventData(event)
                } catch (e: InvalidEventException) {
                    Logger.e("SyncQueue") { "peekValid. Invalid event: ${e.message}\n Event: ${event.eventData}, can drop: ${e.canDrop}" }
                    if (e.canDrop) {
                        remove(event)
                    }
                }

            }
        }
    }

    /**
     * Asks for one request per entity type in the order Exercise, Routine, Workout, Plan,
     * WorkoutSession, Note, Schedule, Access and returns the first hit. A later type is reached
     * only when every earlier type has none, and types outside this list are never returned.
     */
    private fun peekByPriority(user: User): SyncRequest? {
        synchronized(lock) {
            val syncTableGateway = getSyncTableGateway()
            val firstExerciseEvent =
                syncTableGateway.getRequests(user = user, entityType = EntityType.Exercise, 1)
            if (firstExerciseEvent.isNotEmpty()) return firstExerciseEvent.first()

            val firstRoutineEvent =
                syncTableGateway.getRequests(user = user, entityType = EntityType.Routine, 1)
            if (firstRoutineEvent.isNotEmpty()) return firstRoutineEvent.first()

            val firstWorkoutEvent =
                syncTableGateway.getRequests(user = user, entityType = EntityType.Workout, 1)
            if (firstWorkoutEvent.isNotEmpty()) return firstWorkoutEvent.first()

            val firstPlanEvent =
                syncTableGateway.getRequests(user = user, entityType = EntityType.Plan, 1)
            if (firstPlanEvent.isNotEmpty()) return firstPlanEvent.first()

            val firstSessionEvent =
                syncTableGateway.getRequests(user = user, entityType = EntityType.WorkoutSession, 1)
            if (firstSessionEvent.isNotEmpty()) return firstSessionEvent.first()

            val firstTrainingNoteEvent = syncTableGateway.getRequests(user = user, entityType = EntityType.Note, 1)
            if (firstTrainingNoteEvent.isNotEmpty()) {
                return firstTrainingNoteEvent.first()
            }

            val scheduleItemEvent = syncTableGateway.getRequests(user = user, entityType = EntityType.Schedule, 1)
            if (scheduleItemEvent.isNotEmpty()) {
                return scheduleItemEvent.first()
            }

            val accessEvent = syncTableGateway.getRequests(user = user, entityType = EntityType.Access, 1)
            if (accessEvent.isNotEmpty()) {
                return accessEvent.first()
            }

            return null
        }
    }

    /**
     * Also used internally to drop requests that fail validation with canDrop set.
     */
    override fun remove(event: SyncRequest) {
        synchronized(lock) {
            getSyncTableGateway().removeRequest(event)
        }
    }

    override fun clear(user: User) {
        synchronized(lock) {
            getSyncTableGateway().clearUserData(user.id)
        }
    }

    override fun isEmpty(user: User): Boolean {
        synchronized(lock) {
            return size(user) == 0
        }
    }

    override fun size(user: User): Int {
        synchronized(lock) {
            // Long.toInt keeps only the low 32 bits, so counts beyond Int range would not convert
            // faithfully.
            return getSyncTableGateway().eventsCount(user).toInt()
        }
    }

    /**
     * Takes no user argument, so the lookup is by entity type and id alone.
     */
    override fun getRequestsForEntity(entityType: EntityType, entityId: Long): List<SyncRequest> =
        synchronized(lock) {
            getSyncTableGateway().getRequestsForEntity(entityType, entityId)
        }

    // region private methods
    /*
     * Loads the entity of the event from db and stores its serialized data in the event.
     * The entity is null if it isn't found; throws InvalidEventException if the event doesn't fit the entity.
     */
    @Suppress("UNCHECKED_CAST")
    private fun fillEventData(event: SyncRequest): SyncRequestWithEntity {
        // Only Exercise, Routine, Workout, Plan and WorkoutSession resolve to a loader; every
        // other entity type throws NotImplementedError.
        var element: Entity<*>? =
            when (event.entityType) {
                EntityType.Exercise -> getTrainingElementData(type = ElementType.Exercise, event = event)
                EntityType.Routine -> getTrainingElementData(type = ElementType.Routine, event = event)
                EntityType.Workout -> getWorkoutData(event)
                EntityType.Plan -> getPlanData(event)
                EntityType.WorkoutSession -> getSessionData(event)
                EntityType.Note -> throw NotImplementedError()
                EntityType.Schedule -> throw NotImplementedError()
                EntityType.Access -> throw NotImplementedError()
                EntityType.File -> throw NotImplementedError()
                EntityType.UserProfile -> throw NotImplementedError()
                EntityType.ModerationReport -> throw NotImplementedError()
                EntityType.SocialEdge -> throw NotImplementedError()
                EntityType.SocialRequest -> throw NotImplementedError()
                EntityType.Post -> throw NotImplementedError()
                EntityType.WorkoutSpot -> throw NotImplementedError()
            }

        // When no entity is found, eventData keeps its incoming value and the result carries a
        // null element.
        if (element != null) {
            // use element data in the event
            event.eventData = EntitySyncDataSerializer.serialize(element)
        }
        return SyncRequestWithEntity(request = event, element = element)
    }

    private fun getTrainingElementData(type: ElementType, event: SyncRequest): TrainingElement? {
        // A missing element returns null before validation, so such an event is never checked.
        val element: TrainingElement = getTrainingElement(type, event.localId) ?: return null
        verifyOngoingEvent(event, element)
        return element
    }

    private fun getDbContext(): IDatabaseContext {
        // Each call creates a new context from the factory; nothing is cached here.
        return dbContextFactory.createContext()
    }

    @Suppress("UNCHECKED_CAST")
    private fun getWorkoutData(event: SyncRequest): Workout? {
        val workout: Workout? =
            getDbContext().dataService.getWorkoutByLocalId(event.localId)
        if (workout == null) return null
        verifyOngoingEvent(event, workout)
        return workout
    }

    @Suppress("UNCHECKED_CAST")
    private fun getTrainingElement(
        type: ElementType,
        id: Long
    ): TrainingElement? = with(getDbContext()) {
        return dataService.getTrainingElementByLocalId(id, type)
    }

    @Suppress("UNCHECKED_CAST")
    private fun getPlanData(event: SyncRequest): WorkoutPlan? {
        val plan: WorkoutPlan? = getDbContext().createPlanGateway().getElementById(event.localId, updateInternalContent = true)
        if (plan == null) return null
        verifyOngoingEvent(event, plan)
        return plan
    }

    @Suppress("UNCHECKED_CAST")
    private fun getSessionData(event: SyncRequest): WorkoutSession? {
        // The sessions gateway returns an object rather than null, so existence is tested with
        // exists() before validation.
        val session: WorkoutSession = getDbContext().createWorkoutSessionsGateway().getSession(event.localId)
        if (!session.exists()) return null
        // The entity type is passed explicitly because the session goes through the Entity
        // overload, not the ElementInfo one.
        verifyOngoingEvent(event, session, EntityType.WorkoutSession)
        return session
    }

    private fun verifyOngoingEvent(event: SyncRequest, element: ElementInfo) {
        try {
            // Maps the element's own type to an EntityType and rethrows with the element tag
            // appended, keeping the original canDrop flag.
            verifyOngoingEvent(event, element, EntityType.mapToEntityType(element.type))
        } catch (e: InvalidEventException) {
            throw InvalidEventException("${e.message}. Element tag ${element.id.tag}.", canDrop = e.canDrop)
        }
    }

    private fun verifyOngoingEvent(
        event: SyncRequest,
        element: Entity<out Id>,
        entityType: EntityType
    ) {
        // Every failure below is droppable. Created needs an existing id without a global id,
        // Updated needs an existing id that has one, Deleted needs a positive global id on the
        // event, and Sync passes unchecked.
        when (event.eventType) {
            SyncEventType.Created -> {
                if (!element.id.exists()) {
                    throw InvalidEventException(
                        "${event.eventType}. $entityType with id ${element.id} not found",
                        canDrop = true
                    )
                }
                if (element.id.hasGlobalId()) throw InvalidEventException(
                    "${event.eventType}. $entityType already has global id ${element.id}",
                    canDrop = true
                )
            }

            SyncEventType.Updated -> {
                if (!element.id.exists()) {
                    throw InvalidEventException(
                        "${event.eventType}. $entityType with id ${element.id} not found",
                        canDrop = true
                    )
                }
                if (!element.id.hasGlobalId()) throw InvalidEventException(
                    "${event.eventType}. $entityType doesn't have global id for updates ${element.id}",
                    canDrop = true
                )

            }

            SyncEventType.Deleted -> {
                // A globalId of 0 is rejected here, while push treats only null as an unsynced
                // delete; this branch runs only if the entity was still found locally.
                if (event.globalId == null || event.globalId!! <= 0) {
                    throw InvalidEventException(
                        "${event.eventType}. $entityType has no global id",
                        canDrop = true
                    )
                }
            }

            SyncEventType.Sync -> {}
        }
    }

    /**
     * Only a null global id counts; a zero or negative one goes through normal validation instead.
     */
    private fun isDeleteEventForNotSyncedEntity(event: SyncRequest): Boolean =
        event.eventType == SyncEventType.Deleted && event.globalId == null

    private fun removeAllRelatedEventsForEntity(event: SyncRequest) {
        // The key combines the event's local id, global id and user id, and the gateway matches
        // requests for the entity by it.
        val entityId = Id(
            local = event.localId,
            global = event.globalId,
            userId = event.userId
        )

        Logger.w(Logger.tag) { "Removing all events for entity: $entityId" }
        getSyncTableGateway().removeRequestsForEntity(event.entityType, entityId)
    }

    private fun getSyncTableGateway(): ISyncTableGateway = getDbContext().createSyncTableGateway()
    // endregion

}

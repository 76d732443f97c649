/*
 * Stores and loads Workout objects in the local SQL database through the generated
 * trainingElementsQueries. Writes turn a Workout into column values, and reads turn rows back into
 * Workouts through toWorkout. Every database call runs inside synchronized(accessLock), a lock
 * inherited from WorkoutItemGateway. Each add, update or delete of a row is followed, under the
 * same lock, by saveAccess or deleteAccess. Read results go through processQueryResult with a
 * boolean flag. Workout content is kept as one string produced by ElementsSerializer.
 */
package com.solvoro.trainer.model.dal.gateway.workout

import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.dal.gateway.WorkoutItemGateway
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.AccessLevel
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.model.workout.entities.db.IAccessTableGateway
import com.solvoro.trainer.model.workout.entities.db.IWorkoutGateway
import com.solvoro.trainer.model.workout.entities.toJson
import com.solvoro.trainer.model.workout.serialize.ElementsSerializer
import com.solvoro.trainer.model.workout.workout.Workout
import kotlin.time.Instant

/**
 * currentUserId defaults to null and is only handed to the base class, together with the database
 * and the access table gateway.
 */
class WorkoutGateway (trainerDb: TrainerDb,
                      accessTableGateway: IAccessTableGateway,
                      currentUserId: Long? = null)
    : WorkoutItemGateway<Workout>(trainerDb, accessTableGateway, currentUserId), IWorkoutGateway {
    /**
     * toWorkout is passed as the row mapper, so its parameter list must match the columns each
     * workout query selects.
     */
    override fun getElementsWithTags(tags: List<String>): List<Workout> {
        return synchronized (accessLock) {
            trainerDb.trainingElementsQueries.getWorkoutsWithTags(tags, ::toWorkout)
                .executeAsList().processQueryResult(true)
        }
    }

    /**
     * executeAsOneOrNull gives null when no row matches, and SQLDelight throws if the query
     * returns more than one row.
     */
    override fun getByGlobalId(globalId: Long): Workout? {
       return synchronized (accessLock) {
            trainerDb.trainingElementsQueries.getWorkoutByGlobalId(globalId, ::toWorkout)
                .executeAsOneOrNull()?.processQueryResult(true)
        }
    }

    override fun getElementByTag(tag: String): Workout? {
       return synchronized (accessLock) {
            trainerDb.trainingElementsQueries.getWorkoutByTag(tag, ::toWorkout)
                .executeAsOneOrNull()?.processQueryResult(true)
        }
    }

    /**
     * This is the only single-row getter whose processQueryResult flag is set by the caller; the
     * others always pass true.
     */
    override fun getElementById(id: Long, updateInternalContent: Boolean): Workout? {
        return synchronized (accessLock) {
            trainerDb.trainingElementsQueries.getWorkoutById(id, ::toWorkout)
                .executeAsOneOrNull()?.processQueryResult(updateInternalContent)
        }
    }

    override fun update(element: Workout): Boolean {
        // fall back to the global id of the stored workout with the same tag
        val globalId: Long? = element.id.global ?: getElementByTag(element.id.tag)?.id?.global
        return synchronized (accessLock) {
            val content = serializeChildTrainingElements(element)
            // The row is matched by tag. The method returns true whatever number of rows the
            // update touched.
            trainerDb.trainingElementsQueries.updateWorkoutByTag(
                global = globalId,
                user_id = element.id.userId,
                name = element.name.serializeToString(),
                level = element.level.toLong(),
                categories = serializeCategories(element.categories),
                muscles = element.muscles.toJson(),
                equipment = element.equipment.toJson(),
                media = serializeMedia(element.media),
                description = element.description.serializeToString(),
                content = content,
                plan = element.accessAttributes.plan,
                visibility = element.accessAttributes.visibility.value,
                access_level = element.accessAttributes.level.serialize(),
                origin = element.accessAttributes.origin,
                modified = element.lastModified.toEpochMilliseconds(),
                tag = element.id.tag
            )
            // Runs after the row write and inside the same lock, so readers holding the lock see
            // the row and its access entries change together.
            saveAccess(element)
            true
        }
    }

    override fun updateByLocalId(localId: Long, element: Workout): Boolean {
        // Same fallback as update, but the stored row is found by local id. The flag false is
        // passed to getElementById for that lookup.
        val globalId: Long? = element.id.global ?: getElementById(localId, false)?.id?.global
        return synchronized (accessLock) {
            val content = serializeChildTrainingElements(element)
            // The tag is written as a column here, so this call can change a workout's tag while
            // it keeps its local id.
            trainerDb.trainingElementsQueries.updateWorkoutById(
                global = globalId,
                tag = element.id.tag,
                user_id = element.id.userId,
                name = element.name.serializeToString(),
                level = element.level.toLong(),
                categories = serializeCategories(element.categories),
                muscles = element.muscles.toJson(),
                equipment = element.equipment.toJson(),
                media = serializeMedia(element.media),
                description = element.description.serializeToString(),
                content = content,
                plan = element.accessAttributes.plan,
                visibility = element.accessAttributes.visibility.value,
                access_level = element.accessAttributes.level.serialize(),
                origin = element.accessAttributes.origin,
                modified = element.lastModified.toEpochMilliseconds(),
                id = localId
            )
            saveAccess(element)
            true
        }
    }

    protected fun serializeChildTrainingElements(element: Workout): String {
        return ElementsSerializer.serializeWorkoutContent(element.content)
    }

    /**
     * Any exception during parsing is printed and replaced by an empty WorkoutContent. One
     * unreadable content column then does not stop toWorkout from building the workout.
     */
    protected fun deserializeContent(content: String) =
        try {
            ElementsSerializer.deserializeWorkoutContent(content)
        } catch (ex: Exception) {
            ex.printStackTrace()
            WorkoutContent()
        }

    /**
     * The flag goes straight to processQueryResult, unlike the reads above that pass true.
     */
    override fun getOwnedElements(owner: Long, updateWithRealValues: Boolean) = synchronized(accessLock) {
        trainerDb.trainingElementsQueries.getOwnedWorkouts(owner, ::toWorkout)
            .executeAsList()
            .processQueryResult(updateWithRealValues)
    }

    override fun getNotSyncedElements(owner: Long, updateWithRealValues: Boolean): List<Workout> {
        return synchronized(accessLock) {
            trainerDb.trainingElementsQueries.getNotSyncedWorkouts(owner, ::toWorkout)
                .executeAsList()
                .processQueryResult(updateWithRealValues)
        }
    }

    override fun getThirdPartyElements(currentUserId: Long, updateWithRealValues: Boolean): List<Workout> {
        return synchronized(accessLock) {
                trainerDb.trainingElementsQueries.getThirdPartyWorkouts(currentUserId, ::toWorkout)
                .executeAsList()
                .processQueryResult(updateWithRealValues)
        }
    }

    /**
     * A count query returns exactly one row, so executeAsOne is used.
     */
    override fun countOwnedElements(owner: Long): Long {
        return synchronized(accessLock) {
                trainerDb.trainingElementsQueries.countOwnedWorkouts(owner)
                .executeAsOne()
        }
    }

    override fun countThirdPartyElements(currentUserId: Long): Long {
        return synchronized(accessLock) {
                trainerDb.trainingElementsQueries.countThirdPartyWorkouts(currentUserId)
                .executeAsOne()
        }
    }

    /**
     * JVM monitors are reentrant, so the nested getOwnedElements and updateByLocalId calls take
     * accessLock again without blocking. The whole migration runs under one hold of the lock.
     * Workouts are loaded with the flag false and written back by local id after migrateFromUser.
     */
    override fun changeElementsOwner(oldOwner: User, newOwner: User) {
        synchronized(accessLock) {
            getOwnedElements(oldOwner.id, false)
                .forEach { w ->
                    w.migrateFromUser(oldOwner, newOwner)
                    updateByLocalId(w.id.local, w)
                }
        }
    }

    override fun updateUserCreatedElement(element: Workout): Boolean {
        return synchronized(accessLock) {
            // Returns false and writes nothing for workouts that are not user-created. Returning
            // from inside synchronized still releases the lock.
            if (!element.isUserCreated) {
                return false
            }
            update(element)
        }
    }

    override fun getAllItems(): List<Workout> {
        return synchronized (accessLock) {
            trainerDb.trainingElementsQueries.getAllWorkouts(::toWorkout)
                .executeAsList().processQueryResult(true)
        }
    }

    /**
     * The arguments come in the column order of the workout queries. A null plan becomes an empty
     * string, and a null level reaches Level.fromInt as null. Content goes through
     * deserializeContent, so bad JSON gives an empty WorkoutContent instead of an exception.
     */
    internal fun toWorkout(
        id: Long,
        globalId: Long?,
        tag: String,
        owner: Long,
        name: String,
        level: Long?,
        categories: String?,
        muscles: String?,
        equipment: String?,
        media: String?,
        description: String?,
        content: String,
        plan: String?,
        visibility: Long,
        accessLevel: Long,
        origin: String?,
        lastModified: Long)
            : Workout
    {
        val accessAttributes = AccessAttributes(
            plan = plan ?: "",
            visibility = Visibility.fromValue(visibility),
            level = AccessLevel.deserialize(accessLevel),
            origin = origin
        )
        // The row's owner column fills ElementId.owner, while writes take the value from
        // element.id.userId.
        return Workout(
            elementId = ElementId(
                local = id,
                global = globalId,
                tag = tag,
                owner = owner
            ),
            name  = MultiLangString.tryDeserializeMultiLangString(name),
            level = Level.fromInt(level?.toInt()),
            categories = ElementsSerializer.deserializeCategories(categories),
            muscles = Muscles.listFromJson(muscles),
            equipment = Equipment.listFromJson(equipment),
            media = deserializeMedia(media),
            description = MultiLangString.tryDeserializeMultiLangString(description),
            content = deserializeContent(content),
            accessAttributes = accessAttributes,
            lastModified = Instant.fromEpochMilliseconds(lastModified)
        )
    }

    /**
     * Builds a new Workout that copies every field except content. Content is replaced with the
     * value ClientCachingDataService.getOriginalContent returns for the stored content. levelEnum
     * is passed as the level.
     */
    override fun updateWithRealValues(element: Workout): Workout {
        val content = getOriginalContent(element.content)
        return Workout(
            elementId = element.id,
            name = element.name,
            level = element.levelEnum,
            categories = element.categories,
            muscles = element.muscles,
            equipment = element.equipment,
            media = element.media,
            description = element.description,
            content = content,
            accessAttributes = element.accessAttributes,
            lastModified = element.lastModified
        )
    }

    /**
     * Rows are deleted by tag, and the access entries are removed under the same lock. The method
     * returns true in every case.
     */
    override fun delete(element: Workout): Boolean {
        synchronized (accessLock) {
            trainerDb.trainingElementsQueries.deleteWorkout(element.id.tag)
            deleteAccess(element)
        }
        return true
    }

    /**
     * The same columns as the updates, minus the row id. global may be null here, and update or
     * updateGlobalId can fill it in later. The method returns true in every case.
     */
    override fun add(element: Workout): Boolean {
        synchronized (accessLock) {
            val childElems = serializeChildTrainingElements(element)
            trainerDb.trainingElementsQueries.addWorkout(
                global = element.id.global,
                tag = element.id.tag,
                user_id = element.id.userId,
                name = element.name.serializeToString(),
                level = element.level.toLong(),
                categories = serializeCategories(element.categories),
                muscles = element.muscles.toJson(),
                equipment = element.equipment.toJson(),
                media = serializeMedia(element.media),
                description = element.description.serializeToString(),
                content = childElems,
                plan = element.accessAttributes.plan,
                visibility = element.accessAttributes.visibility.value,
                access_level = element.accessAttributes.level.serialize(),
                origin = element.accessAttributes.origin,
                modified = element.lastModified.toEpochMilliseconds()
            )
            saveAccess(element)
        }
        return true
    }

    /**
     * The filter applied is defined by the deleteNonUserWorkouts query. Access entries are not
     * touched here.
     */
    override fun deleteNonUserCreatedElements(userId: Long) {
        synchronized (accessLock) {
            trainerDb.trainingElementsQueries.deleteNonUserWorkouts(userId)
        }
    }

    override fun deleteEntityByGlobalId(globalId: Long): Boolean {
        synchronized (accessLock) {
            trainerDb.trainingElementsQueries.deleteWorkoutByGlobalId(globalId)
        }
        return true
    }

    override fun clearUserData(userId: Long) {
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.clearUserWorkouts(userId)
        }
    }

    override fun changeUser(userIdFrom: Long, userIdTo: Long) {
        synchronized(accessLock) {
            // The query takes the new user id first and the old one second, the reverse of this
            // method's parameters.
            trainerDb.trainingElementsQueries.changeWorkoutsUser(userIdTo, userIdFrom)
        }
    }

    override fun unlinkUserElements(userId: Long) {
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.unlinkUserWorkouts(userId)
        }
    }

    private fun getOriginalContent(content: WorkoutContent) =
        ClientCachingDataService.getOriginalContent(content)

    /**
     * Sets the global id of the row with this local id and returns true whether or not a row
     * matched.
     */
    override fun updateGlobalId(localId: Long, globalId: Long): Boolean {
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.setWorkoutGlobalIdByLocalId(globalId, localId)
        }
        return true
    }
}

/*
 * Stores and loads Routine objects in the trainer database through trainingElementsQueries. On
 * write, each routine is flattened into columns: JSON strings, serialized multi-language text,
 * access attributes and an epoch-millisecond timestamp. On read, toRoutine rebuilds a Routine from
 * each row. Every query runs inside synchronized(accessLock). Routine writes are followed by
 * saveAccess, and a delete by deleteAccess, so the routine table and the access data change under
 * the same lock. Loaded routines pass through processQueryResult with a flag that callers supply.
 * The task list goes through ElementsSerializer and can be rebuilt from original elements by
 * updateWithRealValues.
 */
package com.solvoro.trainer.model.dal.gateway.routine

import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.dal.gateway.TrainingElementGateway
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.AccessLevel
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.ExerciseTasks
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.toJson
import com.solvoro.trainer.model.workout.entities.db.IAccessTableGateway
import com.solvoro.trainer.model.workout.entities.db.IRoutineGateway
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.serialize.ElementsSerializer
import kotlin.time.Instant

/**
 * currentUserId defaults to null and is handed unchanged to TrainingElementGateway, together with
 * the database and the access gateway. The lock, trainerDb and the access helpers used below all
 * come from that base class.
 */
class RoutineGateway(
    trainerDb: TrainerDb,
    accessTableGateway: IAccessTableGateway,
    currentUserId: Long? = null
) : TrainingElementGateway<Routine>(trainerDb, accessTableGateway, currentUserId),
    IRoutineGateway {

    /**
     * Returns null when no routine row has this tag; a found row is passed to processQueryResult
     * with the flag set to true.
     */
    override fun getElementByTag(tag: String): Routine? = synchronized(accessLock) {
        return trainerDb.trainingElementsQueries
            .getRoutineByTag(tag, ::toRoutine)
            .executeAsOneOrNull()?.let {
                processQueryResult(it, true)
            }
    }

    override fun getElementsWithTags(tags: List<String>): List<Routine> = synchronized(accessLock) {

        val result = trainerDb.trainingElementsQueries.getRoutinesWithTags(
            tags,
            ::toRoutine
        ).executeAsList()
        return processQueryResult(result, true)
    }

    /**
     * Removes the routine row by tag first and then its access entry, both while holding
     * accessLock. The result is true whether or not a row existed.
     */
    override fun delete(element: Routine): Boolean = synchronized(accessLock) {
        trainerDb.trainingElementsQueries.deleteRoutine(element.id.tag)
        deleteAccess(element)
        return true
    }

    override fun add(element: Routine): Boolean = synchronized(accessLock) {

        // The tasks are serialized before the routine row or its access entry is touched.
        val tasksJson = serializeChildTasks(element)
        // The argument order must follow the addRoutine query's parameters. The level is widened
        // to Long, and lastModified is stored as epoch milliseconds, which toRoutine turns back
        // into an Instant.
        trainerDb.trainingElementsQueries.addRoutine(
            element.id.global,
            element.id.tag,
            element.id.userId,
            element.name.serializeToString(),
            element.level.toLong(),
            serializeCategories(element.categories),
            element.muscles.toJson(),
            element.equipment.toJson(),
            serializeMedia(element.media),
            element.description.serializeToString(),
            tasksJson,
            element.accessAttributes.plan,
            element.accessAttributes.visibility.value,
            element.accessAttributes.level.serialize(),
            element.accessAttributes.origin,
            element.lastModified.toEpochMilliseconds()
            )
        // Access data is saved only after the row insert returns, still inside the same lock.
        saveAccess(element)
        return true
    }

    /**
     * The fallback lookup runs before this method takes the lock, and getElementByTag takes
     * accessLock itself. Because JVM monitors are reentrant, this also works when
     * updateUserCreatedElement calls update while already holding the lock. Example: a routine
     * with a null global id, whose tag is stored with global id 42, is written back with 42.
     */
    override fun update(element: Routine): Boolean {
        // Without a global id, keep the one already stored for this tag
        val newGlobalId = element.id.global
            ?: getElementByTag(element.id.tag)?.id?.global

        return synchronized(accessLock) {
            val tasksJson = serializeChildTasks(element)
            // The tag is the last argument and selects the row, so the tag itself is not changed
            // by this update.
            trainerDb.trainingElementsQueries.updateRoutineByTag(
                newGlobalId,
                element.id.userId,
                element.name.serializeToString(),
                element.level.toLong(),
                serializeCategories(element.categories),
                element.muscles.toJson(),
                element.equipment.toJson(),
                serializeMedia(element.media),
                element.description.serializeToString(),
                tasksJson,
                element.accessAttributes.plan,
                element.accessAttributes.visibility.value,
                element.accessAttributes.level.serialize(),
                element.accessAttributes.origin,
                element.lastModified.toEpochMilliseconds(),
                element.id.tag
            )
            saveAccess(element)
            return true
        }
    }

    /**
     * The lookup passes false, since only the stored global id is read from the result.
     */
    override fun updateByLocalId(localId: Long, element: Routine): Boolean {
        // Without a global id, keep the one already stored for this local id
        val newGlobalId = element.id.global
            ?: getElementById(localId, false)?.id?.global

        return synchronized(accessLock) {
            val tasksJson = serializeChildTasks(element)
            // Unlike update, the row is chosen by localId, so the tag is among the written values
            // and can change.
            trainerDb.trainingElementsQueries.updateRoutineById(
                newGlobalId,
                element.id.tag,
                element.id.userId,
                element.name.serializeToString(),
                element.level.toLong(),
                serializeCategories(element.categories),
                element.muscles.toJson(),
                element.equipment.toJson(),
                serializeMedia(element.media),
                element.description.serializeToString(),
                tasksJson,
                element.accessAttributes.plan,
                element.accessAttributes.visibility.value,
                element.accessAttributes.level.serialize(),
                element.accessAttributes.origin,
                element.lastModified.toEpochMilliseconds(),
                localId
            )
            saveAccess(element)
            return true
        }
    }

    /**
     * Only the global id column is changed; saveAccess is not called here.
     */
    override fun updateGlobalId(localId: Long, globalId: Long): Boolean {
        return synchronized(accessLock) {
            trainerDb.trainingElementsQueries.setRoutineGlobalIdByLocalId(
                globalId,
                localId
            )
            return true
        }
    }

    /**
     * The three list queries below differ only in the query used; each hands the caller's
     * updateWithRealValues flag to processQueryResult.
     */
    override fun getOwnedElements(owner: Long, updateWithRealValues: Boolean): List<Routine> =
        synchronized(accessLock) {
            val result = trainerDb.trainingElementsQueries.getOwnedRoutines(
                owner,
                ::toRoutine
            ).executeAsList()
            return processQueryResult(result, updateWithRealValues)
        }

    override fun getNotSyncedElements(owner: Long, updateWithRealValues: Boolean): List<Routine> =
        synchronized(accessLock) {
            val result = trainerDb.trainingElementsQueries.getNotSyncedRoutines(
                owner,
                ::toRoutine
            ).executeAsList()
            return processQueryResult(result, updateWithRealValues)
        }

    override fun getThirdPartyElements(
        currentUserId: Long,
        updateWithRealValues: Boolean
    ): List<Routine> =
        synchronized(accessLock) {
            val result = trainerDb.trainingElementsQueries.getThirdPartyRoutines(
                currentUserId,
                ::toRoutine
            ).executeAsList()
            return processQueryResult(result, updateWithRealValues)
        }

    /**
     * executeAsOne expects the count query to return exactly one row.
     */
    override fun countOwnedElements(owner: Long): Long = synchronized(accessLock) {
        trainerDb.trainingElementsQueries.countOwnedRoutines(owner)
            .executeAsOne()
    }

    override fun countThirdPartyElements(currentUserId: Long): Long = synchronized(accessLock) {
        trainerDb.trainingElementsQueries.countThirdPartyRoutines(currentUserId)
            .executeAsOne()
    }

    /**
     * Routines that are not user created are left unchanged and false is returned; otherwise the
     * result is that of update.
     */
    override fun updateUserCreatedElement(element: Routine): Boolean = synchronized(accessLock) {
        if (!(element.isUserCreated)) return false
        return update(element)
    }

    override fun getAllItems(): List<Routine> = synchronized(accessLock) {
        val result = trainerDb.trainingElementsQueries.getAllRoutines(::toRoutine)
            .executeAsList()
        return processQueryResult(result, true)
    }

    /**
     * Serves as the row mapper for each routine query in this class, so its parameters receive the
     * selected columns in order and must match the queries' result columns in order and type. A
     * null plan becomes an empty string, and a null level is passed to Level.fromInt as null. The
     * content goes through deserializeTasks, which catches parse failures.
     */
    internal fun toRoutine(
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
        lastModified: Long
    ): Routine {
        return Routine(
            ElementId(id, globalId, tag, owner),
            MultiLangString.tryDeserializeMultiLangString(name),
            Level.fromInt(level?.toInt()),
            ElementsSerializer.deserializeCategories(categories),
            Muscles.listFromJson(muscles),
            Equipment.listFromJson(equipment),
            deserializeMedia(media),
            MultiLangString.tryDeserializeMultiLangString(description),
            deserializeTasks(content),
            AccessAttributes(
                plan ?: "",
                Visibility.fromValue(visibility),
                AccessLevel.deserialize(accessLevel),
                origin
            ),
            Instant.fromEpochMilliseconds(lastModified)
        )
    }

    /**
     * These bulk operations only run their query under the lock and do not call deleteAccess or
     * saveAccess.
     */
    override fun deleteNonUserCreatedElements(userId: Long) {
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.deleteNonUserRoutines(userId)
        }
    }

    /**
     * The row is removed by global id under the lock, and true is returned whether or not a row
     * matched.
     */
    override fun deleteEntityByGlobalId(globalId: Long): Boolean {
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.deleteRoutineByGlobalId(globalId)
        }
        return true
    }

    override fun clearUserData(userId: Long) {
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.clearUserRoutines(userId)
        }
    }

    override fun changeUser(userIdFrom: Long, userIdTo: Long) {
        synchronized(accessLock) {
            // The target user id is passed first and the source user id second, in the order
            // changeRoutinesUser takes them.
            trainerDb.trainingElementsQueries.changeRoutinesUser(userIdTo, userIdFrom)
        }
    }

    override fun unlinkUserElements(userId: Long) {
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.unlinkUserRoutines(userId)
        }
    }

    /**
     * updateInternalContent is forwarded as processQueryResult's flag; null is returned when no
     * row has this local id.
     */
    override fun getElementById(id: Long, updateInternalContent: Boolean): Routine? =
        synchronized(accessLock) {
            return trainerDb.trainingElementsQueries
                .getRoutineById(id, ::toRoutine)
                .executeAsOneOrNull()?.let {
                    processQueryResult(it, updateInternalContent)
                }
        }

    /**
     * Runs no database query and takes no lock. The id, access attributes and timestamp are reused
     * as they are, and the level is passed through Level.fromInt again.
     */
    override fun updateWithRealValues(element: Routine): Routine {
        // Only the task list is rebuilt from the original elements. Every other field is carried
        // over from the given routine.
        val newTasks = ClientCachingDataService.updateTasksWithOriginalElements(
            element.content.items
        )

        return Routine(
            element.id,
            element.name,
            Level.fromInt(element.level),
            element.categories,
            element.muscles,
            element.equipment,
            element.media,
            element.description,
            ExerciseTasks(newTasks),
            element.accessAttributes,
            element.lastModified
        )
    }

    /**
     * Same lookup pattern as getElementByTag but keyed by global id, always with the flag true.
     */
    override fun getByGlobalId(globalId: Long): Routine? =
        synchronized(accessLock) {
            return trainerDb.trainingElementsQueries
                .getRoutineByGlobalId(globalId, ::toRoutine)
                .executeAsOneOrNull()?.let {
                    processQueryResult(it, true)
                }
        }

    // Serialization methods
    private fun serializeChildTasks(routine: Routine): String =
        ElementsSerializer.serializeTasks(routine.content.items)

    /**
     * If the stored content cannot be parsed, the stack trace is printed and an empty
     * ExerciseTasks is returned. One bad content column therefore yields a routine without tasks
     * instead of failing the whole query.
     */
    private fun deserializeTasks(content: String): ExerciseTasks = try {
        ExerciseTasks(ElementsSerializer.deserializeTasks(content))
    } catch (e: Exception) {
        e.printStackTrace()
        ExerciseTasks()
    }
}

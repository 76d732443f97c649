/*
 * Persists exercises in the local database through the generated trainingElementsQueries and
 * rebuilds them with toExercise, which every read query takes as its row mapper. Writes flatten an
 * Exercise into strings, JSON and epoch milliseconds, and reads restore it from them. Every read
 * except the counts sends its rows through the inherited processQueryResult. add, update and
 * updateByLocalId call saveAccess after the row write, and delete calls deleteAccess. Each query
 * runs while holding accessLock, the lock the base class shares, so calls from different threads
 * do not interleave.
 */
package com.solvoro.trainer.model.dal.gateway.exercise

import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.dal.gateway.TrainingElementGateway
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.DifficultyLevel
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.ExerciseContent
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.db.IAccessTableGateway
import com.solvoro.trainer.model.workout.entities.db.IExerciseGateway
import com.solvoro.trainer.model.workout.entities.toJson
import com.solvoro.trainer.model.workout.serialize.ElementsSerializer
import kotlin.time.Instant

class ExerciseTableGateway(trainerDb: TrainerDb, accessTableGateway: IAccessTableGateway, currentUserId: Long? = null) :
    TrainingElementGateway<Exercise>(trainerDb, accessTableGateway, currentUserId), IExerciseGateway {
    /**
     * Returns exercises matching the category tag, always with updateWithRealValues set to true.
     */
    override fun getExercisesForCategory(categoryTag: String): List<Exercise> {
        return synchronized(accessLock) {
            processQueryResult(
                trainerDb.trainingElementsQueries.getExercisesWithCategory(categoryTag, ::toExercise).executeAsList(),
                updateWithRealValues = true
            )
        }
    }

    /**
     * Passes the whole tag list to one query and does not loop over the tags here.
     */
    override fun getElementsWithTags(tags: List<String>): List<Exercise> {
        return synchronized(accessLock) {
            processQueryResult(
                trainerDb.trainingElementsQueries.getExercisesWithTags(tags, ::toExercise).executeAsList(),
                updateWithRealValues = true
            )
        }
    }

    /**
     * The return sits inside the synchronized block, so the lock is released only after
     * processQueryResult has finished with the row. An unknown tag gives null.
     */
    override fun getElementByTag(tag: String): Exercise? {
        var exercise: Exercise?
        synchronized(accessLock) {
            exercise = trainerDb.trainingElementsQueries.getExerciseByTag(tag, ::toExercise).executeAsOneOrNull()
            exercise?.let {
                exercise = processQueryResult(it, updateWithRealValues = true)
            }
            return exercise
        }
    }

    /**
     * Works like getElementByTag but looks the row up by the server-side global id.
     */
    override fun getByGlobalId(globalId: Long): Exercise? {
        var exercise: Exercise?
        synchronized(accessLock) {
            exercise = trainerDb.trainingElementsQueries.getExerciseByGlobalId(globalId, ::toExercise)
                .executeAsOneOrNull()
            exercise?.let {
                exercise = processQueryResult(it, updateWithRealValues = true)
            }
            return exercise
        }
    }

    /**
     * updateInternalContent is passed on as processQueryResult's updateWithRealValues flag.
     * Callers such as updateByLocalId pass false when they only need the ids.
     */
    override fun getElementById(id: Long, updateInternalContent: Boolean): Exercise? {
        synchronized(accessLock) {
            var exercise =
                trainerDb.trainingElementsQueries.getExerciseById(id, ::toExercise).executeAsOneOrNull()
            return exercise?.let {
                processQueryResult(it, updateInternalContent)
            }
        }
    }

    /**
     * Matches the row by tag. For example, an element with no global id and tag "squat", where the
     * stored "squat" row has global id 42, is written back with 42. If no row has that tag, null
     * is written. Returns true in every case.
     */
    override fun update(element: Exercise): Boolean {
        // Without a global id, reuse the one of the stored exercise with the same tag
        val globalId = element.id.global ?: getElementByTag(element.id.tag)?.id?.global
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.updateExerciseByTag(
                globalId,
                element.id.userId,
                element.name.serializeToString(),
                element.level.toLong(),
                serializeCategories(element.categories),
                element.muscles.toJson(),
                element.equipment.toJson(),
                serializeMedia(element.media),
                element.description.serializeToString(),
                serializeContent(element.content),
                element.accessAttributes.visibility.value,
                element.lastModified.toEpochMilliseconds(),
                element.id.tag
            )
            // Runs under the same lock as the row write, so the access data is saved together with
            // the row.
            saveAccess(element)
        }

        return true
    }


    /**
     * Matches the row by local id, so unlike update it also rewrites the tag.
     */
    override fun updateByLocalId(localId: Long, element: Exercise): Boolean {
        // getElementById takes accessLock itself, so this lookup runs before the lock is taken
        // below.
        val globalId = element.id.global ?: getElementById(localId, false)?.id?.global
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.updateExerciseById(
                globalId, element.id.tag,
                element.id.userId,
                element.name.serializeToString(),
                element.level.toLong(),
                serializeCategories(element.categories),
                element.muscles.toJson(),
                element.equipment.toJson(),
                serializeMedia(element.media),
                element.description.serializeToString(),
                serializeContent(element.content),
                element.accessAttributes.visibility.value,
                element.lastModified.toEpochMilliseconds(),
                localId
            )
            saveAccess(element)
        }
        return true
    }

    /**
     * Changes only the global id column of the row with that local id.
     */
    override fun updateGlobalId(localId: Long, globalId: Long): Boolean {
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.setExerciseGlobalIdByLocalId(globalId, localId)
        }
        return true
    }

    /**
     * Returns all exercises of the owner. The caller's updateWithRealValues choice is passed
     * through.
     */
    override fun getOwnedElements(owner: Long, updateWithRealValues: Boolean): List<Exercise> {
        return synchronized(accessLock) {
            val list =
                trainerDb.trainingElementsQueries.getOwnedExercises(owner, ::toExercise).executeAsList()
            processQueryResult(list, updateWithRealValues)
        }
    }

    /**
     * Same shape as getOwnedElements, using the query for the owner's rows that are not synced.
     */
    override fun getNotSyncedElements(owner: Long, updateWithRealValues: Boolean): List<Exercise> {
        return synchronized(accessLock) {
            val list =
                trainerDb.trainingElementsQueries.getNotSyncedExercises(owner, ::toExercise)
                    .executeAsList()
            processQueryResult(list, updateWithRealValues)
        }
    }

    /**
     * Filters with the currentUserId argument, not with the value given to the constructor.
     */
    override fun getThirdPartyElements(currentUserId: Long, updateWithRealValues: Boolean): List<Exercise> {
        return synchronized(accessLock) {
            val list =
                trainerDb.trainingElementsQueries.getThirdPartyExercises(currentUserId, ::toExercise)
                    .executeAsList()
            processQueryResult(list, updateWithRealValues)
        }
    }

    /**
     * executeAsOne expects the count query to return exactly one row.
     */
    override fun countOwnedElements(owner: Long): Long {
        return synchronized(accessLock) {
            trainerDb.trainingElementsQueries.countOwnedExercises(owner).executeAsOne()
        }
    }

    override fun countThirdPartyElements(currentUserId: Long): Long {
        return synchronized(accessLock) {
            trainerDb.trainingElementsQueries.countThirdPartyExercises(currentUserId).executeAsOne()
        }
    }

    /**
     * update takes accessLock again inside this block. JVM monitors are reentrant, so the nesting
     * does not block. Elements that are not user-created are left untouched and give false.
     */
    override fun updateUserCreatedElement(element: Exercise): Boolean {
        synchronized(accessLock) {
            if (element.isUserCreated) {
                return update(element)
            }
            return false
        }
    }

    /**
     * Exercises have nothing to resolve here, so the element is returned unchanged.
     */
    override fun updateWithRealValues(element: Exercise): Exercise {
        return element
    }

    /**
     * Reads every exercise row and always processes it with updateWithRealValues set to true.
     */
    override fun getAllItems(): List<Exercise> {
        return synchronized(accessLock) {
            val exercises =
                trainerDb.trainingElementsQueries.getAllExercises(::toExercise).executeAsList()
            processQueryResult(exercises, true)
        }
    }

    /**
     * Deletes by tag, so the local and global ids of the passed element are not used to find the
     * row.
     */
    override fun delete(element: Exercise): Boolean {
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.deleteExerciseByTag(element.id.tag)
            deleteAccess(element)
        }
        return true
    }

    /**
     * Of the element's id, only the global id (which may be null), the tag and the user id are
     * written.
     */
    override fun add(element: Exercise): Boolean {
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.addExercise(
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
                serializeContent(element.content),
                element.accessAttributes.visibility.value,
                element.lastModified.toEpochMilliseconds()
            )
            saveAccess(element)
        }
        return true
    }

    /**
     * The query takes only the user id. Deciding which rows count as not user-created is left to
     * the query.
     */
    override fun deleteNonUserCreatedElements(userId: Long) {
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.deleteNonUserExercises(userId)
        }
    }

    /**
     * Returns true whatever the query affected.
     */
    override fun deleteEntityByGlobalId(globalId: Long): Boolean {
        synchronized(accessLock) { trainerDb.trainingElementsQueries.deleteExerciseByGlobalId(globalId) }
        return true
    }

    override fun clearUserData(userId: Long) {
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.clearUserExercises(userId)
        }
    }

    override fun changeUser(userIdFrom: Long, userIdTo: Long) {
        synchronized(accessLock) {
            // The target user is passed first and the source user second.
            trainerDb.trainingElementsQueries.changeExercisesUser(userIdTo, userIdFrom)
        }
    }

    override fun unlinkUserElements(userId: Long) {
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.unlinkUserExercises(userId)
        }
    }

    /**
     * Its parameter list has to follow the column order of the select queries, because each query
     * calls it positionally as the mapper. A null level becomes DifficultyLevel.NotSet.value, and
     * level 3 becomes 3. lastModified is read back as epoch milliseconds, the same form the writes
     * store. Visibility is rebuilt from its stored numeric value.
     */
    @Suppress("LongParameterList")
    internal fun toExercise(
        id: Long,
        globalId: Long?,
        tag: String,
        owner: Long,
        name: String,
        level: Long?,
        categories: String,
        muscles: String?,
        equipment: String?,
        media: String,
        description: String,
        content: String?,
        visibility: Long,
        lastModified: Long
    ): Exercise =
        Exercise(
            elementId = ElementId(id, globalId, tag, owner),
            name = MultiLangString.tryDeserializeMultiLangString(name),
            level = level?.toInt() ?: DifficultyLevel.NotSet.value,
            categories = ElementsSerializer.deserializeCategories(categories),
            muscles = Muscles.listFromJson(muscles),
            equipment = Equipment.listFromJson(equipment),
            media = deserializeMedia(media),
            description = MultiLangString.tryDeserializeMultiLangString(description),
            content = getContent(content),
            accessAttributes = AccessAttributes(visibility = Visibility.fromValue(visibility)),
            lastModified = Instant.fromEpochMilliseconds(lastModified)
        )

    /**
     * Wraps ElementsSerializer so the add and update paths share one content format.
     */
    private fun serializeContent(content: ExerciseContent): String {
        return ElementsSerializer.serializeExerciseContent(content)
    }

    /**
     * Accepts a nullable column and passes null on to
     * ElementsSerializer.deserializeExerciseContent, which still has to return an ExerciseContent.
     */
    private fun getContent(content: String?): ExerciseContent {
        return ElementsSerializer.deserializeExerciseContent(content)
    }
}

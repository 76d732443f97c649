/*
 * Persists workout plans in the database behind TrainerDb and reads them back. Each read passes a
 * method reference to toPlan into a generated query, so every row becomes a WorkoutPlan before
 * processQueryResult from the base gateway gets the single result or list, together with a flag
 * for refreshing values. Writes go the other way: names and descriptions become strings, muscles
 * and equipment become JSON, level becomes a long, content becomes text from ElementsSerializer
 * and the instant becomes epoch milliseconds; saveAccess or deleteAccess then handles the access
 * entries. Database work is wrapped in synchronized(accessLock), and because JVM monitors are
 * reentrant, composite methods such as changeElementsOwner can call the other locked methods while
 * already holding the lock.
 */
package com.solvoro.trainer.model.dal.gateway.plan

import com.solvoro.trainer.dal.TrainerDb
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
import com.solvoro.trainer.model.workout.entities.db.IAccessTableGateway
import com.solvoro.trainer.model.workout.entities.db.IWorkoutPlanGateway
import com.solvoro.trainer.model.workout.entities.toJson
import com.solvoro.trainer.model.workout.plan.PlanContent
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.serialize.ElementsSerializer
import kotlin.time.Instant

/**
 * Gateway for WorkoutPlan; the constructor arguments go straight to WorkoutItemGateway, which
 * supplies trainerDb, accessLock and the access helpers used below.
 */
class WorkoutPlanGateway(
    trainerDb: TrainerDb,
    accessTableGateway: IAccessTableGateway,
    currentUserId: Long? = null
) : WorkoutItemGateway<WorkoutPlan>(trainerDb, accessTableGateway, currentUserId), IWorkoutPlanGateway {

    override fun getElementsWithTags(tags: List<String>): List<WorkoutPlan> {
        TODO("Not yet implemented")
    }

    /**
     * A missing tag gives null. executeAsOneOrNull also throws if several rows match, and a found
     * plan is always processed with the refresh flag set to true.
     */
    override fun getElementByTag(tag: String): WorkoutPlan? {
        synchronized(accessLock) {
            val result = trainerDb.trainingElementsQueries.getPlanByTag(tag,
                ::toPlan).executeAsOneOrNull()
            if (result != null) {
                return processQueryResult(result, true)
            }
            return null
        }
    }

    /**
     * Unlike the lookups by tag and by global id, a missing row yields WorkoutPlan.nonExistent()
     * rather than null, so callers must inspect the returned plan instead of testing for null.
     */
    override fun getElementById(id: Long, updateInternalContent: Boolean): WorkoutPlan {
        synchronized(accessLock) {
            val result = trainerDb.trainingElementsQueries.getPlanById(id, ::toPlan).executeAsOneOrNull()
            if (result != null) {
                return processQueryResult(result, updateInternalContent)
            }
            return WorkoutPlan.nonExistent()
        }
    }

    override fun update(element: WorkoutPlan): Boolean {
        // If the incoming plan has no global id, the one already stored under the same tag is
        // kept. For example, a plan with global null whose stored row holds 42 is written back
        // with 42; if neither has one, null is written. This lookup takes the lock on its own,
        // before the write takes it again.
        val global = element.id.global
            ?: getElementByTag(element.id.tag)?.id?.global
        synchronized(accessLock) {
            // The row is matched by tag, which is passed last, so the tag itself cannot change
            // through this method; every other column is overwritten from the plan.
            trainerDb.trainingElementsQueries.updatePlanByTag(
                global,
                element.id.userId,
                element.name.serializeToString(),
                element.level.toLong(),
                serializeCategories(element.categories),
                muscles = element.muscles.toJson(),
                equipment = element.equipment.toJson(),
                media = serializeMedia(element.media),
                description = element.description.serializeToString(),
                planContent = serializePlanContent(element.content),
                visibility = element.accessAttributes.visibility.value,
                accessLevel = element.accessAttributes.level.serialize(),
                origin = element.accessAttributes.origin,
                lastModified = element.lastModified.toEpochMilliseconds(),
                tag = element.id.tag
            )
            // Access entries are saved in the same lock hold as the row write, so no other locked
            // call runs between the two.
            saveAccess(element)
        }
        // The result is true once the statement returns; it does not depend on how many rows
        // matched the tag.
        return true
    }

    override fun updateByLocalId(localId: Long, element: WorkoutPlan): Boolean {
        // Same global id fallback as update, looked up by the local id.
        val global = element.id.global
            ?: getElementById(localId, false).id.global
        synchronized(accessLock) {
            // Matched by local id, so unlike update this one can also rewrite the tag and owner
            // columns.
            trainerDb.trainingElementsQueries.updatePlanById(
                global,
                element.id.tag,
                element.id.userId,
                element.name.serializeToString(),
                element.level.toLong(),
                serializeCategories(element.categories),
                muscles = element.muscles.toJson(),
                equipment = element.equipment.toJson(),
                media = serializeMedia(element.media),
                description = element.description.serializeToString(),
                planContent = serializePlanContent(element.content),
                visibility = element.accessAttributes.visibility.value,
                accessLevel = element.accessAttributes.level.serialize(),
                origin = element.accessAttributes.origin,
                lastModified = element.lastModified.toEpochMilliseconds(),
                id = localId
            )
            saveAccess(element)
        }
        return true
    }

    override fun updateGlobalId(localId: Long, globalId: Long): Boolean {
        synchronized(accessLock) {
            // Sets only the global id column of the row with this local id; other columns and the
            // access entries are not touched.
            trainerDb.trainingElementsQueries.setPlanGlobalIdByLocalId(
                globalId, localId
            )
        }
        return true
    }

    override fun getByGlobalId(globalId: Long): WorkoutPlan? {
        synchronized(accessLock) {
            val result = trainerDb.trainingElementsQueries.getPlanByGlobalId(globalId, ::toPlan).executeAsOneOrNull()
            if (result != null) {
                return processQueryResult(result, true)
            }
            return null
        }
    }


    /**
     * The updateWithRealValues argument is forwarded as the flag to processQueryResult for the
     * whole list.
     */
    override fun getOwnedElements(owner: Long, updateWithRealValues: Boolean): List<WorkoutPlan> {
        synchronized(accessLock) {
            return processQueryResult(trainerDb.trainingElementsQueries.getOwnedPlans(owner, ::toPlan)
                .executeAsList(), updateWithRealValues)
        }
    }

    override fun getNotSyncedElements(owner: Long, updateWithRealValues: Boolean): List<WorkoutPlan> {
        synchronized(accessLock) {
            return processQueryResult(trainerDb.trainingElementsQueries.getNotSyncedPlans(owner, ::toPlan)
                .executeAsList(), updateWithRealValues)
        }
    }


    /**
     * The query receives this currentUserId parameter, which shadows, and may differ from, the
     * user id the gateway was built with.
     */
    override fun getThirdPartyElements(currentUserId: Long, updateWithRealValues: Boolean): List<WorkoutPlan> {
        synchronized(accessLock) {
            return processQueryResult(
                trainerDb.trainingElementsQueries.getThirdPartyPlans(
                    currentUserId, ::toPlan
                ).executeAsList(),
                updateWithRealValues,
            )
        }
    }


    override fun countOwnedElements(owner: Long) : Long {
        synchronized(accessLock) {
            // A count query yields exactly one row, which is what executeAsOne requires.
            return trainerDb.trainingElementsQueries.countOwnedPlans(owner).executeAsOne()
        }
    }

    override fun countThirdPartyElements(currentUserId: Long): Long {
        synchronized(accessLock) {
            return trainerDb.trainingElementsQueries.countThirdPartyPlans(
                currentUserId
            ).executeAsOne()
        }
    }

    /**
     * Each plan owned by oldOwner is loaded without refresh, changed in memory by migrateFromUser,
     * then written back. The nested locked calls are reentrant, and an owner with no plans makes
     * this a no-op.
     */
    override fun changeElementsOwner(oldOwner: User, newOwner: User) {
        synchronized(accessLock) {
            getOwnedElements(oldOwner.id, false).forEach { element ->
                element.migrateFromUser(
                    oldUser = oldOwner, newUser = newOwner
                )
                // Writing by local id rather than by tag lets the migrated plan carry a changed
                // tag or owner into its existing row.
                updateByLocalId(element.id.local, element)
            }
        }
    }

    override fun updateUserCreatedElement(element: WorkoutPlan): Boolean {
        synchronized(accessLock) {
            // Only plans flagged isUserCreated are written, through update and therefore by tag;
            // any other plan is left untouched and false is returned.
            if (element.isUserCreated) {
                return update(element)
            }
            return false
        }
    }

    override fun getAllItems() : List<WorkoutPlan> {
        synchronized(accessLock) {
            // Returns every stored plan, always with the refresh flag set.
            return processQueryResult(
                trainerDb.trainingElementsQueries.getAllPlans(
                    ::toPlan,
                ).executeAsList(),
                updateWithRealValues = true
            )
        }
    }

    /**
     * Builds a new WorkoutPlan that passes the plan's level through Level.fromInt; every other
     * field is handed over unchanged.
     */
    override fun updateWithRealValues(element: WorkoutPlan): WorkoutPlan {
        return WorkoutPlan(
            elementId = element.id,
            name = element.name,
            level = Level.fromInt(element.level),
            categories = element.categories,
            muscles = element.muscles,
            equipment = element.equipment,
            media = element.media,
            description = element.description,
            content = element.content,
            accessAttributes = element.accessAttributes,
            lastModified = element.lastModified
        )
    }

    /**
     * Plan content is stored in a single text column, and these two helpers delegate both
     * directions to ElementsSerializer.
     */
    private fun getContent(content: String): PlanContent {
        return ElementsSerializer.deserializePlanContent(content)
    }

    private fun serializePlanContent(content: PlanContent): String {
        return ElementsSerializer.serializePlanContent(content)
    }

    // Maps a database row to a plan.
    fun toPlan(id: Long, globalId: Long?, tag: String, owner: Long, name: String, level: Long?, categories: String?, muscles: String?,
                        equipment: String?, media: String?, description: String?, content: String, visibility: Long, accessLevel: Long, origin: String?,
                        lastModified: Long,
    ): WorkoutPlan {
        // Visibility and access level arrive as longs and are decoded by Visibility.fromValue and
        // AccessLevel.deserialize; origin may be null.
        val attributes = AccessAttributes(
            plan = "", visibility = Visibility.fromValue(visibility), level = AccessLevel.deserialize(
                accessLevel), origin = origin
        )
        // Nullable columns go straight to their deserializers, so a null level becomes
        // Level.fromInt(null). Content is non-null here, and lastModified milliseconds become a
        // kotlin.time Instant.
        return WorkoutPlan(
            elementId = ElementId(id, globalId, tag, owner), name = MultiLangString.tryDeserializeMultiLangString(name),
            level = Level.fromInt(level?.toInt()), categories = ElementsSerializer.deserializeCategories(categories),
            muscles = Muscles.listFromJson(muscles), equipment = Equipment.listFromJson(equipment),
            media = deserializeMedia(media), description = MultiLangString.tryDeserializeMultiLangString(description),
            content = getContent(content), accessAttributes = attributes, lastModified = Instant.fromEpochMilliseconds(lastModified)
        )
    }

    override fun delete(element: WorkoutPlan): Boolean {
        synchronized(accessLock) {
            // The row is deleted by tag, then the plan's access entries are removed in the same
            // lock hold.
            trainerDb.trainingElementsQueries.deletePlan(element.id.tag)
            deleteAccess(element)
        }
        return true
    }

    override fun add(element: WorkoutPlan): Boolean {
        synchronized(accessLock) {
            // Inserts every column from the plan. No local id is passed, and the global id is
            // passed as held, which may be null.
            trainerDb.trainingElementsQueries.addPlan(
                globalId = element.id.global,
                tag = element.id.tag,
                owner = element.id.userId,
                name = element.name.serializeToString(),
                level = element.level.toLong(),
                categories = serializeCategories(element.categories),
                muscles = element.muscles.toJson(),
                equipment = element.equipment.toJson(),
                media = serializeMedia(element.media),
                description = element.description.serializeToString(),
                planContent = serializePlanContent(element.content),
                visibility = element.accessAttributes.visibility.value,
                accessLevel = element.accessAttributes.level.serialize(),
                origin = element.accessAttributes.origin,
                lastModified = element.lastModified.toEpochMilliseconds()
            )
            saveAccess(element)
        }
        return true
    }

    override fun deleteNonUserCreatedElements(userId: Long) {
        synchronized(accessLock) {
            // Removes, in one statement, the plans for userId that the query treats as not
            // user-created; no deleteAccess call is made here, unlike delete.
            trainerDb.trainingElementsQueries.deleteNonUserPlans(userId)
        }
    }

    override fun deleteEntityByGlobalId(globalId: Long): Boolean {
        synchronized(accessLock) {
            // Deletes by global id only. No access entries are removed here, and the method
            // returns true whether or not any row matched.
            trainerDb.trainingElementsQueries.deletePlanByGlobalId(globalId)
        }
        return true
    }

    override fun clearUserData(userId: Long) {
        synchronized(accessLock) {
            trainerDb.trainingElementsQueries.clearUserPlans(userId)
        }
    }

    override fun changeUser(userIdFrom: Long, userIdTo: Long) {
        synchronized(accessLock) {
            // The query takes the new user id first and the old one second, the reverse of this
            // method's parameters; swapping them would move plans in the wrong direction.
            trainerDb.trainingElementsQueries.changePlansUser(userIdTo, userIdFrom)
        }
    }

    override fun unlinkUserElements(userId: Long) {
        synchronized(accessLock) {
            // Like clearUserData and changeUser, this is a single query keyed by user id, with no
            // per-plan loading or access updates here.
            trainerDb.trainingElementsQueries.unlinkUserPlans(userId)
        }
    }
}

/*
 * Base gateway for workout items that merges incoming items by tag and keeps the access attributes
 * of third-party items in step with the access table. Query results pass through
 * processQueryResult, which can swap in real values and then copies access onto items. All access
 * logic is skipped when currentUserId is null.
 */
package com.solvoro.trainer.model.dal.gateway

import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.access.AccessEntityType
import com.solvoro.trainer.model.access.AccessEntry
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.db.IAccessTableGateway
import com.solvoro.trainer.model.workout.entities.db.IWorkoutItemGateway
import com.solvoro.trainer.model.workout.serialize.ElementsSerializer

abstract class WorkoutItemGateway<T: ElementInfo>(
    trainerDb: TrainerDb,
    protected val accessTableGateway: IAccessTableGateway,
    protected val currentUserId: Long? = null
) : TableGateway<T>(trainerDb), IWorkoutItemGateway<T> {

    /**
     * Returns true only when a row was added or updated. The stored row is replaced only if it is
     * strictly older, compared in whole epoch seconds: stored 100 s against incoming 100.9 s gives
     * 100 < 100, false, so nothing is written.
     */
    override fun updateOrInsert(element: T): Boolean {
        // Elements are matched by tag, not by local id.
        val existingElement = getElementByTag(element.id.tag)
        var result = false
        if (existingElement == null) {
            result = add(element)
        } else if (existingElement.lastModified.epochSeconds < element.lastModified.epochSeconds) {
            // Copies the stored global id onto an incoming copy that lacks one, so the update
            // keeps it.
            if (!element.id.hasGlobalId()) {
                element.id.global = existingElement.id.global
            }
            result = update(element)
        }
        return result
    }

    protected fun processQueryResult(element: T, updateWithRealValues: Boolean): T {
        var result = element

        if (updateWithRealValues) {
            result = updateWithRealValues(result)
        }

        updateAccess(result)
        return result
    }

    // Call forms on the element or list itself, as WorkoutGateway uses them.
    @JvmName("processQueryResultOf")
    protected fun T.processQueryResult(updateWithRealValues: Boolean): T = processQueryResult(this, updateWithRealValues)
    /**
     * Each extension form needs its own JVM name, because it would otherwise compile to the same
     * signature as the matching non-extension overload.
     */
    @JvmName("processQueryResultsOf")
    protected fun List<T>.processQueryResult(updateWithRealValues: Boolean): List<T> = processQueryResult(this, updateWithRealValues)

    protected fun processQueryResult(elements: List<T>, updateWithRealValues: Boolean): List<T> {
        var result = elements
        if (updateWithRealValues) {
            result = updateElementsWithRealValues(result)
        }
        updateAccess(result)
        return result
    }

    protected fun updateElementsWithRealValues(elements: List<T>) =
        elements.map { updateWithRealValues(it) }

    protected fun serializeCategories(categories: Categories) =
        ElementsSerializer.serializeCategories(categories)

    protected fun serializeMedia(media: Media) =
        ElementsSerializer.serializeMedia(media)

    /**
     * The lock is a reentrant monitor, so both steps run as one unit and may take the lock again
     * themselves.
     */
    override fun deleteAllUserRelatedElements(userId: Long) {
        synchronized(accessLock) {
            clearUserData(userId)
            deleteNonUserCreatedElements(userId)
        }
    }

    protected fun updateAccess(element: T) {
        val accessEntry = getAccessEntry(element)
        if (accessEntry != null) {
            element.accessAttributes.access = accessEntry.access
        }
    }

    /**
     * Makes one access query for the whole list, using only items that are third-party for the
     * current user. The entity type comes from the first such item, so the list should hold a
     * single type.
     */
    protected fun updateAccess(elements: List<T>) {
        currentUserId?.let { userId ->
            val items = elements.filter { it.id.isThirdParty(userId) }
            if (items.isNotEmpty()) {
                val accessList = accessTableGateway.getAccess(
                    userId,
                    AccessEntityType.toAccessEntityType(
                        items.firstOrNull()?.type ?: return
                    ) ?: return
                )
                // When two entries share an entity id, the later one wins. Items without a global
                // id or without a matching entry keep their access.
                val accessMap = mutableMapOf<Long?, AccessEntry>()
                accessList.forEach {
                    accessMap[it.entityId] = it
                }
                items.forEach {
                    val accessEntry = accessMap[it.id.global ?: return@forEach] ?: return@forEach
                    it.accessAttributes.access = accessEntry.access
                }
            }
        }
    }

    /**
     * Upserts the entry when a third-party item has any access, and otherwise deletes the stored
     * entry.
     */
    protected fun saveAccess(element: T) {
        currentUserId?.let {
            if (element.id.isThirdParty(it)) {
                if (element.accessAttributes.access.hasAnyAccess()) {
                    accessTableGateway.addOrUpdate(
                        AccessEntry(
                            Id(userId = it),
                            element.id.userId,
                            AccessEntityType.toAccessEntityType(element.type),
                            element.id.global,
                            element.id.tag,
                            element.accessAttributes.access,
                            element.lastModified
                        )
                    )
                } else {
                    deleteThirdPartyAccess(element)
                }
            }
        }
    }

    protected fun deleteAccess(element: T) {
        deleteThirdPartyAccess(element)
    }

    private fun deleteThirdPartyAccess(element: T) {
        val accessEntry = getAccessEntry(element)
        if (accessEntry != null) {
            accessTableGateway.delete(accessEntry)
        }
    }

    /**
     * Null when there is no current user or the item is not third-party for that user.
     */
    private fun getAccessEntry(element: T): AccessEntry? {
        currentUserId?.let {
            if (!element.id.isThirdParty(it)) {
                return null
            }
            return accessTableGateway.getAccess(
                it,
                element.id.userId,
                AccessEntityType.toAccessEntityType(element.type),
                element.id.tag
            )
        }
        return null
    }
}

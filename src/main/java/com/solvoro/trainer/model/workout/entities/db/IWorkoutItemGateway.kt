package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.User

/**
 * Generic storage for element types, with owner-based queries and global-id sync inherited from
 * the syncable gateway.
 */
interface IWorkoutItemGateway<T: ElementInfo> : ISyncableTableGateway<T> {
    /**
     * Get element from database if exists.
     *
     * @param id ID of the element in database.
     * @return [ElementInfo] if element exists, null otherwise.
     */
    fun getElementById(id: Long, updateInternalContent: Boolean): T?
    fun getElementByTag(tag: String): T?
    fun getElementsWithTags(tags: List<String>): List<T>
    fun countOwnedElements(owner: Long): Long
    fun countThirdPartyElements(currentUserId: Long): Long
    fun getOwnedElements(owner: Long, updateWithRealValues: Boolean): List<T>
    fun getThirdPartyElements(currentUserId : Long, updateWithRealValues: Boolean): List<T>
    fun getNotSyncedElements(owner : Long, updateWithRealValues: Boolean): List<T>

    fun getAllItems() : List<T>
    fun add(element: T): Boolean
    fun updateOrInsert(element: T) : Boolean
    fun delete(element: T) : Boolean
    fun update(element: T) : Boolean
    fun deleteAllUserRelatedElements(userId: Long)
    fun deleteNonUserCreatedElements(userId: Long)
    /**
     * Takes User objects, while the other owner queries take raw Long ids.
     */
    fun changeElementsOwner(oldOwner: User, newOwner: User)

    /**
     * Updates the element stored under the specified [localId], or inserts it if missing.
     *
     * @return True if element was inserted or updated, false otherwise.
     */
    fun updateByLocalId(localId: Long, element: T): Boolean
    fun updateWithRealValues(element: T): T
    fun updateUserCreatedElement(element: T): Boolean
}

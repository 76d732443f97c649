/*
 * Stores access entries that link a user to an owner's entities. The getAccess overloads narrow
 * the lookup by owner, entity type, and then entity id or tag. The broader forms return lists, and
 * the two most specific forms return a single nullable entry.
 */
package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.model.access.AccessEntityType
import com.solvoro.trainer.model.access.AccessEntry

interface IAccessTableGateway: ITableGateway {
    fun addOrUpdate(accessEntry: AccessEntry)
    fun delete(accessEntry: AccessEntry)
    fun clearAccessFromOwner(owner: Long)
    fun getAccess(user: Long): List<AccessEntry>
    fun getAccess(user: Long, owner: Long): List<AccessEntry>
    fun getAccess(user: Long, entityType: AccessEntityType): List<AccessEntry>
    fun getAccess(user: Long, owner: Long, entityType: AccessEntityType): List<AccessEntry>
    fun getAccess(user: Long, owner: Long, entityType: AccessEntityType, entityId: Long): AccessEntry?
    fun getAccess(user: Long, owner: Long, entityType: AccessEntityType, entityTag: String): AccessEntry?
}

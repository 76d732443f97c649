/*
 * Stores per-user access grants on owner entities in the access table through the generated
 * accessQueries, mapping between AccessEntry objects and raw rows. Each public read or write runs
 * inside the shared accessLock, so lookups, inserts, updates and deletes made through it do not
 * interleave. Writes go through addOrUpdate, which first searches for an existing grant by entity
 * id and then by entity tag, and either inserts a new row or overwrites the found one. Rows come
 * back through toAccessEntry, which rebuilds the entity type, access mode and timestamp from their
 * stored numeric forms.
 */
package com.solvoro.trainer.model.dal.gateway.access

import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.access.AccessEntityType
import com.solvoro.trainer.model.access.AccessEntry
import com.solvoro.trainer.model.access.AccessMode
import com.solvoro.trainer.model.dal.gateway.TableGateway
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.db.IAccessTableGateway
import kotlin.time.Instant

class AccessTableGateway(trainerDb: TrainerDb) : TableGateway<AccessEntry>(trainerDb), IAccessTableGateway {

    private val queries = trainerDb.accessQueries

    override fun addOrUpdate(accessEntry: AccessEntry) {
        // The lookup and the following insert or update share one lock hold, so two concurrent
        // calls for the same grant cannot both miss the lookup and both insert.
        synchronized(accessLock) {
            val userId = accessEntry.id.userId
            val ownerId = accessEntry.ownerId
            val type = accessEntry.entityType
            // A match means same user, owner and type, plus either the same entity id or the same
            // tag.
            val existingAccessEntry = tryToFindAccess(userId, ownerId, type, accessEntry.entityId, accessEntry.entityTag)
            if (existingAccessEntry == null) {
                accessEntry.add()
            } else {
                val e = accessEntry
                // The update keeps the stored row's Id and fills a null entity id or tag from the
                // stored row. For example, stored id 5 with tag "a" and an incoming null id with
                // tag "a" is found by tag and keeps id 5.
                AccessEntry(existingAccessEntry.id, ownerId, type, e.entityId ?: existingAccessEntry.entityId,
                    e.entityTag ?: existingAccessEntry.entityTag, e.access, e.lastModified).update()
            }
        }
    }

    /**
     * The enum type and access mode are stored by their numeric values and the time as epoch
     * milliseconds, and toAccessEntry reverses these conversions.
     */
    private fun AccessEntry.add() {
        queries.insert(
            user_id = id.userId,
            owner_id = ownerId,
            entity_type = entityType.id.toLong(),
            entity_id = entityId,
            entity_tag = entityTag,
            access = access.value.toLong(),
            last_modified = lastModified.toEpochMilliseconds()
        )
    }

    /**
     * The row is chosen by the local id only, so this must be called with the Id of a row that
     * already exists.
     */
    private fun AccessEntry.update() {
        queries.update(
            user_id = id.userId,
            owner_id = ownerId,
            entity_type = entityType.id.toLong(),
            entity_id = entityId,
            entity_tag = entityTag,
            access = access.value.toLong(),
            last_modified = lastModified.toEpochMilliseconds(),
            id = id.local
        )
    }

    override fun delete(accessEntry: AccessEntry) {
        synchronized(accessLock) {
            queries.delete(accessEntry.id.local)
        }
    }

    override fun getAccess(user: Long): List<AccessEntry> {
        return synchronized(accessLock) {
            queries.getAccessByUser(user, ::toAccessEntry).executeAsList()
        }
    }

    override fun getAccess(user: Long, entityType: AccessEntityType): List<AccessEntry> {
        val type = entityType.id.toLong()
        return synchronized(accessLock) {
            queries.getAccessByUserAndEntityType(user, type, ::toAccessEntry).executeAsList()
        }
    }

    override fun getAccess(user: Long, owner: Long): List<AccessEntry> {
        return synchronized(accessLock) {
            queries.getAccessByUserAndOwner(user, owner, ::toAccessEntry).executeAsList()
        }
    }

    override fun getAccess(user: Long, owner: Long, entityType: AccessEntityType): List<AccessEntry> {
        val type = entityType.id.toLong()
        return synchronized(accessLock) {
            queries.getAccessByUserAndOwnerAndEntityType(user, owner, type, ::toAccessEntry).executeAsList()
        }
    }

    override fun getAccess(user: Long, owner: Long, entityType: AccessEntityType, entityId: Long): AccessEntry? {
        val type = entityType.id.toLong()
        return synchronized(accessLock) {
            // SQLDelight's executeAsOneOrNull throws if more than one row matches, so at most one
            // grant is expected per id.
            queries.getAccessByUserAndOwnerAndEntityTypeAndEntityId(user, owner, type, entityId, ::toAccessEntry).executeAsOneOrNull()
        }
    }

    override fun getAccess(user: Long, owner: Long, entityType: AccessEntityType, entityTag: String): AccessEntry? {
        val type = entityType.id.toLong()
        return synchronized(accessLock) {
            queries.getAccessByUserAndOwnerAndEntityTypeAndEntityTag(user, owner, type, entityTag, ::toAccessEntry).executeAsOneOrNull()
        }
    }

    // Looks up by entity id first, then falls back to the entity tag
    private fun tryToFindAccess(userId: Long, ownerId: Long, type: AccessEntityType, entityId: Long?, entityTag: String?): AccessEntry? {
        // A null entity id skips the id query. If an id is given but no row matches, the tag query
        // still runs.
        val existingById = entityId?.let {
            queries.getAccessByUserAndOwnerAndEntityTypeAndEntityId(userId, ownerId, type.id.toLong(), it, ::toAccessEntry).executeAsOneOrNull()
        }
        // If both the id and the tag are null, the result is null and addOrUpdate inserts a new
        // row.
        return existingById ?: entityTag?.let {
            queries.getAccessByUserAndOwnerAndEntityTypeAndEntityTag(userId, ownerId, type.id.toLong(), it, ::toAccessEntry).executeAsOneOrNull()
        }
    }

    override fun clearAccessFromOwner(owner: Long) {
        synchronized(accessLock) {
            queries.clearAccessFromOwner(owner)
        }
    }

    override fun changeUser(userIdFrom: Long, userIdTo: Long) {
        // Access rows cannot be moved between users, so any call ends in NotImplementedError.
        throw NotImplementedError("This table doesn't support user change")
    }

    override fun unlinkUserElements(userId: Long) {
        throw NotImplementedError("This table doesn't support user change")
    }

    /**
     * The stored access value is clamped to the range 0 to FULL_ACCESS. A stored -2 becomes 0, and
     * any value above FULL_ACCESS becomes FULL_ACCESS.
     */
    private fun toAccessEntry(id: Long, userId: Long, ownerId: Long, entityType: Long, entityId: Long?, entityTag: String?, access: Long, lastModified: Long): AccessEntry {
        return AccessEntry(
            id = Id(id, userId = userId),
            ownerId = ownerId,
            entityType = AccessEntityType.getById(entityType),
            entityId = entityId,
            entityTag = entityTag,
            access = AccessMode(access.toShort().coerceIn(0.toShort(), AccessMode.FULL_ACCESS.value)),
            lastModified = Instant.fromEpochMilliseconds(lastModified)
        )
    }

    /**
     * This removes the access rows selected by the clear query for this user, while
     * clearAccessFromOwner selects rows by owner instead.
     */
    override fun clearUserData(userId: Long) {
        synchronized(accessLock) {
            queries.clear(userId)
        }
    }
}

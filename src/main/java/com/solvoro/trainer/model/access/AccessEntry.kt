/*
 * Records one access rule: the access modes a user has on an owner's entity, named by global id or
 * tag. Secondary constructors convert an element type or mode set and stamp the current time
 * before delegating to the primary one.
 */
package com.solvoro.trainer.model.access

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Entity
import com.solvoro.trainer.model.workout.entities.Id
import kotlin.time.Instant

class AccessEntry(
    override var id : Id,
    val ownerId: Long,
    val entityType: AccessEntityType,
    val entityId: Long?,
    val entityTag: String?,
    val access: AccessMode,
    override val lastModified: Instant
) : Entity<Id> {

    /**
     * All constructors reach this check, so a rule with neither id nor tag set always throws.
     */
    init {
        if(entityId == null && entityTag == null) throw IllegalArgumentException("Either entityId or entityTag must be set")
    }
    constructor(userId: Long, ownerId: Long, elementType: ElementType, elementGlobalId: Long?, elementTag: String?, access: AccessMode)
            : this(Id(userId = userId),
                ownerId, with(AccessEntityType){elementType.toAccessEntityType()},
                elementGlobalId, elementTag,
                access,
                DateTimeUtils.nowUtc())

    constructor(userId: Long, ownerId: Long, entityType: AccessEntityType, entityId: Long?, entityTag: String?, access: AccessMode)
            : this(Id(userId = userId),
                ownerId, entityType,
                entityId, entityTag,
                access,
                DateTimeUtils.nowUtc())

    /**
     * Folds the set into one mask, e.g. {View, Copy} becomes 1 or 8 = 9; an empty set gives NONE.
     */
    constructor(userId: Long, ownerId: Long, entityType: AccessEntityType, entityId: Long?, entityTag: String?, access: Set<AccessMode>)
            : this(Id(userId = userId),
        ownerId, entityType,
        entityId, entityTag,
        with(AccessMode){ access.makeFlags() },
        DateTimeUtils.nowUtc())


    /**
     * Any positive mask passes, so an Edit-only mask of 4 also counts as viewable.
     */
    fun canView() = access.canView()
    fun canExecute() = access.canExecute()
    fun canCopy() = access.canCopy()
    fun canCopyWithOwnership() = access.canCopyWithOwnership()
}

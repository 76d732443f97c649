/*
 * Base class for entities that keeps a replaceable id. It passes every existence and ownership
 * question on to that id, so the answers change whenever id is reassigned.
 */
package com.solvoro.trainer.model.workout.entities

abstract class EntityBase<T: Id> protected constructor(
    id: T,
): Entity<T> {
    override var id = id

    open fun exists(): Boolean {
        return id.exists()
    }

    fun isThirdParty(userId: Long): Boolean {
        return id.isThirdParty(userId)
    }

    fun ownedByGod() = id.ownedByGod()

    fun ownedByLocalUser() = id.ownedByLocalUser()

    fun ownedByUser(userId: Long): Boolean {
        return id.ownedByUser(userId)
    }
}

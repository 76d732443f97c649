package com.solvoro.trainer.model.workout.entities

import kotlin.time.Instant

/**
 * Represents the base class for entities with a date/time property.
 */
open class DatedItem(
    id: Id,
    var datetime: Instant,
    override var lastModified: Instant,
): EntityBase<Id>(id) {

    /**
     * Only changes the owner held by id. Overrides should call this to keep that behavior.
     */
    open fun changeOwner(oldUser: User, newUser: User) {
        id.changeOwner(oldUser, newUser)
    }

    companion object {
        /**
         * Treats the value as milliseconds since the Unix epoch.
         */
        fun toInstant(timeInMillis: Long): Instant = Instant.fromEpochMilliseconds(timeInMillis)
    }
}

/*
 * Base gateway for training elements that adds the ownership move. Under the gateway lock it loads
 * the elements owned by the old user, lets each one rewrite itself for the new owner through
 * migrateFromUser, then saves it back by its local id.
 */
package com.solvoro.trainer.model.dal.gateway

import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.IAccessTableGateway

abstract class TrainingElementGateway<T: TrainingElement>(
    trainerDb: TrainerDb,
    accessTableGateway: IAccessTableGateway,
    currentUserId: Long? = null
) : WorkoutItemGateway<T>(trainerDb, accessTableGateway, currentUserId) {

    override fun changeElementsOwner(oldOwner: User, newOwner: User) {
        synchronized(accessLock) {
            // Get all elements belonging to this user
            getOwnedElements(oldOwner.id, false).forEach {
                it.migrateFromUser(oldOwner, newOwner)
                updateByLocalId(it.id.local, it)
            }
        }
    }
}

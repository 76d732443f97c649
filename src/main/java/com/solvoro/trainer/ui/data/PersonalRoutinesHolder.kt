/*
 * Keeps only routines owned by one user: the constructor filters the given list by the passed id,
 * and loadData fetches the current user, stores its id, then filters the cached routines by it.
 */
package com.solvoro.trainer.ui.data

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.routine.Routine

class PersonalRoutinesHolder(currentUser: Long, data: List<Routine>) :
    ElementsHolder<Routine>(data.filter { it.ownedByUser(currentUser) }) {

    var currentUser = currentUser

    constructor() : this(-1, emptyList())

    override fun clearCache() {
        ClientCachingDataService.invalidateRoutineCache()
    }

    override suspend fun loadData(dbContext: DbContext): List<Routine> {
        val currentUser = UserService.currentUser()
        // The local val shadows the property, hence the explicit this.
        this.currentUser = currentUser.id
        return ClientCachingDataService.allRoutines().filter { it.ownedByUser(this.currentUser) }
    }

    override val type: ElementType = ElementType.Routine
}

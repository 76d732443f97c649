/*
 * Holds only the routines that isThirdParty reports for the current user, applying the same filter
 * to constructor data and to reloaded data. loadData refreshes currentUser from UserService before
 * filtering the cached routines, and clearCache invalidates that routine cache.
 */
package com.solvoro.trainer.ui.data

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.routine.Routine

class ThirdPartyRoutinesHolder(
    var currentUser: Long,
    data: List<Routine>) : ElementsHolder<Routine>(data.filter{ it.isThirdParty(currentUser) })
{
    // Starts empty, with -1 as the user until loadData sets the real id.
    constructor() : this(-1, listOf()) {}

    override fun clearCache() {
        ClientCachingDataService.invalidateRoutineCache()
    }

    override suspend fun loadData(dbContext: DbContext): List<Routine> {
        currentUser = UserService.currentUser().id
        return ClientCachingDataService.allRoutines().filter { it.isThirdParty(currentUser) }
    }

    override val type: ElementType = ElementType.Routine

}

/*
 * Holds only routines passing ownedByGod: both the constructor and loadData apply that filter, so
 * initial and reloaded data follow the same rule.
 */
package com.solvoro.trainer.ui.data

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.routine.Routine

open class RoutinesHolder(data: List<Routine>) :
    ElementsHolder<Routine>(data.filter { it.ownedByGod() }) {

    constructor() : this(emptyList())

    // Invalidates the shared routine cache that loadData reads through allRoutines.
    override fun clearCache() {
        ClientCachingDataService.invalidateRoutineCache()
    }

    override suspend fun loadData(dbContext: DbContext): List<Routine> =
        ClientCachingDataService.allRoutines().filter { it.ownedByGod() }

    override val type: ElementType = ElementType.Routine
}

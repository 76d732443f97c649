/*
 * Adapts the generic ElementsCache to routines: each fallback forwards its local id, global id or
 * tag to the matching routine lookup on the given DataService.
 */
package com.solvoro.trainer.model.workout.dataservice

import com.solvoro.trainer.model.workout.routine.Routine

class RoutineCache(dataService: () -> DataService): ElementsCache<Routine>(dataService) {
    override fun idFallback(id: Long, dataService: DataService): Routine? {
        return dataService.getRoutineByLocalId(id)
    }

    override fun globalIdFallback(id: Long, dataService: DataService): Routine? {
        return dataService.getRoutineByGlobalId(id)
    }

    override fun tagFallback(tag: String, dataService: DataService): Routine? {
        return dataService.getRoutineByTag(tag)
    }

    /**
     * Unlike the fallbacks, which receive a DataService argument, the full load gets one itself
     * through the inherited dataService() member and returns every routine it lists.
     */
    override fun fetchAllItems(): List<Routine> {
        return dataService().allRoutines()
    }
}

/*
 * Adapts the generic ElementsCache to workouts: each fallback forwards its local id, global id or
 * tag to the matching workout lookup on the given DataService.
 */
package com.solvoro.trainer.model.workout.dataservice

import com.solvoro.trainer.model.workout.workout.Workout

class WorkoutCache(dataService: () -> DataService): ElementsCache<Workout>(dataService) {
    override fun idFallback(id: Long, dataService: DataService): Workout? {
        return dataService.getWorkoutByLocalId(id)
    }

    override fun globalIdFallback(id: Long, dataService: DataService): Workout? {
        return dataService.getWorkoutByGlobalId(id)
    }

    override fun tagFallback(tag: String, dataService: DataService): Workout? {
        return dataService.getWorkoutByTag(tag)
    }

    /**
     * Unlike the fallbacks, which receive a DataService argument, the full load gets one itself
     * through the inherited dataService() member and returns every workout it lists.
     */
    override fun fetchAllItems(): List<Workout> {
        return dataService().allWorkouts()
    }
}

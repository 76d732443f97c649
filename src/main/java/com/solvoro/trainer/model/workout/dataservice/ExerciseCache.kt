/*
 * Binds the cache to exercises: each miss by tag, local id or global id goes to the matching
 * exercise lookup of the data service, and a full load uses allExercises.
 */
package com.solvoro.trainer.model.workout.dataservice

import com.solvoro.trainer.model.workout.entities.Exercise

class ExerciseCache(dataService: () -> DataService)
    : ElementsCache<Exercise>(dataService) {
    override fun tagFallback(tag: String, dataService: DataService): Exercise? {
        return dataService.getExerciseByTag(tag)
    }

    override fun idFallback(id: Long, dataService: DataService): Exercise? {
        return dataService.getExerciseByLocalId(id)
    }

    override fun globalIdFallback(id: Long, dataService: DataService): Exercise? {
        return dataService.getExerciseByGlobalId(id)
    }


    override fun fetchAllItems(): List<Exercise> {
        return dataService().allExercises()
    }
}

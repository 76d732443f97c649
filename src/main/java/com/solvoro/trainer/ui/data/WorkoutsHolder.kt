/*
 * Supplies the ElementsHolder with built-in workouts only, dropping user-created ones both from
 * the initial list and from each reload through ClientCachingDataService.
 */
package com.solvoro.trainer.ui.data

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.workout.Workout

class WorkoutsHolder(data: List<Workout>) : ElementsHolder<Workout>(data.filterNot { it.isUserCreated }) {
    constructor() : this(emptyList())

    // Invalidates the shared workout cache so the next loadData fetches fresh data.
    override fun clearCache() {
        ClientCachingDataService.invalidateWorkoutCache()
    }

    override suspend fun loadData(dbContext: DbContext): List<Workout> {
        return ClientCachingDataService.allWorkouts().filterNot { it.isUserCreated }
    }

    override val type: ElementType =
        ElementType.Workout
}

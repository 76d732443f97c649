/*
 * Keeps only workouts owned by one user: the constructor filters the given list by the passed id,
 * and loadData fetches the current user, stores its id, then filters the cached workouts by it.
 */
package com.solvoro.trainer.ui.data

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.workout.Workout

class PersonalWorkoutsHolder(currentUser: Long, data: List<Workout>) :
    ElementsHolder<Workout>(data.filter { it.ownedByUser(currentUser) }) {

    var currentUser = currentUser

    constructor() : this(-1, emptyList())

    override fun clearCache() {
        ClientCachingDataService.invalidateWorkoutCache()
    }

    override suspend fun loadData(dbContext: DbContext): List<Workout> {
        val currentUser = UserService.currentUser()
        this.currentUser = currentUser.id
        // Reads the property just updated, not the shadowing local val.
        return ClientCachingDataService.allWorkouts().filter { it.ownedByUser(this.currentUser) }
    }

    override val type: ElementType = ElementType.Workout
}

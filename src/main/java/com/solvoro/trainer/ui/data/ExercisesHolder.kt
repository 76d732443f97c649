/*
 * Specializes the generic element holder for exercises: it reports the exercise element type,
 * reads all exercises from the client caching data service, and clears that service's exercise
 * cache on request. Its own setFilter builds a full display filter from exercise criteria, forcing
 * plans to empty and favourites off.
 */
package com.solvoro.trainer.ui.data

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.Muscles

open class ExercisesHolder : ElementsHolder<Exercise> {
    constructor() : this(emptyList())
    constructor(data: List<Exercise>) : super(data)

    override val type: ElementType
        get() = ElementType.Exercise

    override fun clearCache() {
        ClientCachingDataService.invalidateExerciseCache()
    }

    fun setFilter(
        newFilter: String,
        newCategories: Set<Category>,
        newMuscles: Set<Muscles>,
        newEquipment: Set<Equipment>,
    ) {
        // availableOnly is not passed, so it takes its default of false, the same as
        // favoritesOnly.
        super.setFilter(
            DisplayFilter(
                searchFilter = newFilter,
                categories = newCategories,
                muscles = newMuscles,
                equipment = newEquipment,
                plans = emptySet(),
                favoritesOnly = false,
            ),
        )
    }

    override suspend fun loadData(dbContext: DbContext): List<Exercise> = ClientCachingDataService.allExercises()
}

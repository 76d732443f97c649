/*
 * Keeps a caller-supplied exercise list rather than querying storage: setData replaces the held
 * list and loadData returns whatever is held, so reloading never changes it.
 */
package com.solvoro.trainer.ui.data

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Exercise

class FixedExercisesHolder(data: List<Exercise>) : ExercisesHolder(data) {

    constructor() : this(emptyList())

    /**
     * Invalidates the shared exercise cache, although loadData here does not read from it.
     */
    override fun clearCache() {
        ClientCachingDataService.invalidateExerciseCache()
    }

    override suspend fun loadData(dbContext: DbContext): List<Exercise> = elements.value.all

    override val type: ElementType = ElementType.Exercise

    fun setData(data: List<Exercise>) {
        _elements.value = _elements.value.copy(
            all = data
        )
    }
}

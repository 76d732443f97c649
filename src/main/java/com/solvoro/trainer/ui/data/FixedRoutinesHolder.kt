/*
 * Routine holder fed by the caller rather than the database: loadData returns the current list and
 * setData replaces it.
 */
package com.solvoro.trainer.ui.data

import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.routine.Routine

class FixedRoutinesHolder(data: List<Routine>) : RoutinesHolder(data) {

    constructor() : this(emptyList())

    override suspend fun loadData(dbContext: DbContext): List<Routine> = _elements.value.all

    /**
     * The constructor's list goes through RoutinesHolder's ownedByGod filter, but this one is
     * stored unfiltered.
     */
    fun setData(data: List<Routine>) {
        _elements.value = _elements.value.copy(
            all = data
        )
    }

    override val type: ElementType = ElementType.Routine
    override fun clearCache() {
    }
}

/*
 * Adds a list-or-graph show mode on top of the shared element view model for workout plans; the
 * mode is exposed read-only, so only setMode changes it.
 */
package com.solvoro.trainer.ui.main.content

import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.data.PlansHolder

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PlansViewModel(allDataHolder: AllDataHolder) : ElementsViewModel<WorkoutPlan, PlansHolder>(allDataHolder.plans) {
    /**
     * Starts in list mode, so the screen first opens on the sortable list.
     */
    private val _showMode = MutableStateFlow(PlansShowMode.List)
    val showMode: StateFlow<PlansShowMode> = _showMode.asStateFlow()

    fun setMode(mode: PlansShowMode) {
        _showMode.value = mode
    }
}

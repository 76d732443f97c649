/*
 * Loads an element's WorkoutPlan through ClientCachingDataService.getElementPlan, passing its
 * nullable result straight back.
 */
package com.solvoro.trainer.ui.workout.elements

import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.plan.WorkoutPlan

/**
 * Load the plan of the given element
 */
suspend fun loadElementPlan(element: ElementInfo): WorkoutPlan? {
    return ClientCachingDataService.getElementPlan(element)
}

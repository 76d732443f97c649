/*
 * Adapts the generic ElementsCache to workout plans: each fallback forwards its local id, global
 * id or tag to the matching plan lookup on the given DataService.
 */
package com.solvoro.trainer.model.workout.dataservice

import com.solvoro.trainer.model.workout.plan.WorkoutPlan

class PlanCache(dataService: () -> DataService): ElementsCache<WorkoutPlan>(dataService) {
    override fun idFallback(id: Long, dataService: DataService): WorkoutPlan? {
        return dataService.getPlanByLocalId(id)
    }

    override fun globalIdFallback(id: Long, dataService: DataService): WorkoutPlan? {
        return dataService.getPlanByGlobalId(id)
    }

    override fun tagFallback(tag: String, dataService: DataService): WorkoutPlan? {
        return dataService.getPlanByTag(tag)
    }

    /**
     * Unlike the fallbacks, which receive a DataService argument, the full load gets one itself
     * through the inherited dataService() member and returns every plan it lists.
     */
    override fun fetchAllItems(): List<WorkoutPlan> {
        return dataService().allPlans()
    }
}

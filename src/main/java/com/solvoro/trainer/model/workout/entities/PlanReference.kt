package com.solvoro.trainer.model.workout.entities

/**
 * Links a scheduled workout to the local id of its plan and the index of its day in that plan's
 * schedule; id null and index -1 mean no plan.
 */
data class PlanReference(val id: Long?, val indexInPlan: Int) {
    fun linked(): Boolean = id != null

    companion object {
        fun emptyRef() = PlanReference(null, -1)
    }
}

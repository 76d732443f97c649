/*
 * Holds a plan's prerequisites, related plans and day schedule, and derives its workout set and
 * duration from the schedule.
 */
package com.solvoro.trainer.model.workout.plan

import kotlinx.serialization.Serializable

@Serializable
data class PlanContent(
    val prerequisites: List<Prerequisite> = listOf(),
    val related: RelatedPlans = RelatedPlans(),
    val schedule: List<PlanDay> = listOf(),
) {
    val workoutTags: HashSet<String> by lazy {
        schedule.asSequence()
            .map { it.workout }
            .toHashSet()
    }

    fun duration(): Int {
        // The duration is the last entry's day, so days 1, 3, 10 give 10.
        if (schedule.isEmpty()) return 0
        return schedule.last().day
    }
}

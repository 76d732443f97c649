/*
 * Serializable grouping of plan string lists under prepare, progress and other, each defaulting to
 * empty.
 */
package com.solvoro.trainer.model.workout.plan

import kotlinx.serialization.Serializable

@Serializable
data class RelatedPlans(
    val prepare: List<String> = emptyList(),
    val progress: List<String> = emptyList(),
    val other: List<String> = emptyList()
) {
    /**
     * True only when all three lists are empty.
     */
    val isEmpty: Boolean
        get() = prepare.isEmpty() && progress.isEmpty() && other.isEmpty()
}

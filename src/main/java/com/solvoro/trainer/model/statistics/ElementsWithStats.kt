package com.solvoro.trainer.model.statistics

import com.solvoro.trainer.model.workout.entities.ElementInfo

/**
 * The list element and the statistics of using the element in the sessions.
 */
data class ElementsWithStats<ElementT : ElementInfo>(
    val element: ElementT,
    val stats: ElementStats
)

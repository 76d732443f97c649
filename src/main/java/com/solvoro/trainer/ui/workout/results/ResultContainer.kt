/*
 * Both properties are var, so equality and hashCode change whenever either is reassigned.
 */
package com.solvoro.trainer.ui.workout.results

import com.solvoro.trainer.model.workout.result.ElementResult

data class ResultContainer(
    var key: Int,
    var value: ElementResult,
)

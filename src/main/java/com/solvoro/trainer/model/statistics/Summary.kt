/*
 * Serializable summary holding a Long duration and result Values, defaulting to zero and empty
 * Values.
 */
package com.solvoro.trainer.model.statistics

import com.solvoro.trainer.model.workout.result.Values
import kotlinx.serialization.Serializable

@Serializable
data class Summary(
    var duration: Long = 0,
    var results: Values = Values()
)

package com.solvoro.trainer.model.statistics

import com.solvoro.trainer.model.workout.result.Values
import kotlinx.serialization.Serializable

/**
 * The statistics of the exercise, routine or workout.
 *
 * @property results The statistics of the results.
 * @property sessions The number of sessions in which exercise, routine or workout was used.
 */
@Serializable
data class ElementStats(
    val results: ResultStats = ResultStats(),
    var sessions: Int = 0
) {
    /**
     * Add the result to results statistics.
     */
    fun accumulate(result: Values) {
        // Leaves sessions unchanged; copy() shares this ResultStats, so any change feed makes also
        // shows in copies.
        results.feed(result)
    }
}

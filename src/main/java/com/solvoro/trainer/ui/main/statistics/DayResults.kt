/*
 * Keeps one day's ElementResult list and a ResultStats built by feeding each result's values into
 * a new instance.
 */
package com.solvoro.trainer.ui.main.statistics

import com.solvoro.trainer.model.statistics.ResultStats
import com.solvoro.trainer.model.workout.result.ElementResult

data class DayResults(
    val results: MutableList<ElementResult>
)
{
    /**
     * Stale after the list is mutated until updateAnalysis is called.
     */
    var stats = doAnalysis(results)

    fun updateAnalysis()
    {
        stats = doAnalysis(results)
    }

    fun doAnalysis(results: MutableList<ElementResult>): ResultStats
    {
        val stats = ResultStats()

        results.forEach { result ->
            stats.feed(result.values)
        }

        return stats
    }
}

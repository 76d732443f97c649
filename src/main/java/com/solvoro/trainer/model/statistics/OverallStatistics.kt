/*
 * Holds all-time statistics together with per-year statistics keyed by year.
 */
package com.solvoro.trainer.model.statistics

data class OverallStatistics(
    val total: StatisticsData = StatisticsData(),
    val byYear: Map<Int, StatisticsData> = emptyMap()
)

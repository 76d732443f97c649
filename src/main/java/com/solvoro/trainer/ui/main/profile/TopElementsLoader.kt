package com.solvoro.trainer.ui.main.profile

import androidx.compose.runtime.MutableState

import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.statistics.StatisticsData
import com.solvoro.trainer.ui.main.statistics.TopElements

/**
 * Keeps the top 10. The state changes only after fromStatistics returns, so a throw leaves the old
 * value.
 */
internal suspend fun loadTopElements(stats: StatisticsData, topElements: MutableState<TopElements?>) {
    val dataService = ClientCachingDataService
    topElements.value = TopElements.fromStatistics(stats, 10, dataService)
}

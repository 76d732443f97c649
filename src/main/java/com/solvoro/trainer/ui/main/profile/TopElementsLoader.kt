package com.solvoro.trainer.ui.main.profile

import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.statistics.StatisticsData
import com.solvoro.trainer.ui.main.statistics.TopElements

/**
 * Keeps the top 10. onLoaded runs only after fromStatistics returns, so a throw leaves the old
 * value.
 */
internal suspend fun StatisticsData.loadTopElements(onLoaded: (TopElements) -> Unit) {
    val dataService = ClientCachingDataService
    onLoaded(TopElements.fromStatistics(this, 10, dataService))
}

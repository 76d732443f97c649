/*
 * Passes statistics that still hold global IDs to the model's resolveGlobalIds and returns its
 * result unchanged.
 */
package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.api.social.UserStatisticsDto

internal fun resolveUserStatistics(model: UserOverviewModel, statisticsWithGlobalIds: UserStatisticsDto): UserStatisticsDto {
    return model.resolveGlobalIds(statisticsWithGlobalIds)
}

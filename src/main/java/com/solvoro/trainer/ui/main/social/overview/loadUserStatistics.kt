/*
 * Fetches the model's user statistics from the API and returns them without further processing.
 */
package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.api.social.UserStatisticsDto

internal suspend fun loadUserStatistics(model: UserOverviewModel): UserStatisticsDto = model.api.getStatistics(model.userId)

package com.solvoro.trainer.api.social

import com.solvoro.trainer.model.statistics.StatisticsData
import kotlinx.serialization.Serializable

/**
 * User statistics and personal elements access response
 */
@Serializable
data class UserStatisticsDto(
    /** User's statistics data, or null if not provided */
    val statistics: StatisticsData? = null,

    /** User's owned personal elements, or null if not provided */
    val personal: PersonalElementsInfo? = null,

    /** Whether access to this user's statistics is granted */
    val hasAccessToStatistics: Boolean = false,
)

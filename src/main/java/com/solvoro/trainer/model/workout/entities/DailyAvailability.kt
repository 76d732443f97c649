/*
 * Serializable availability for one day, named day_of_week in JSON; times defaults to empty when
 * absent.
 */
package com.solvoro.trainer.model.workout.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DailyAvailability(
    @SerialName("day_of_week") val dayOfWeek: Int,
    val times: List<OpenTimeRange> = emptyList()
)

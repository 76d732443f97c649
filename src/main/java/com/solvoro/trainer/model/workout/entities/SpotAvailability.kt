/*
 * Holds a spot's access level and its opening times per weekday, with a fallback list.
 */
package com.solvoro.trainer.model.workout.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpotAvailability(
    val access: SpotAccess = SpotAccess.Free,
    val daily: List<DailyAvailability> = emptyList(),
    @SerialName("default_time") val defaultTime: List<OpenTimeRange>? = null
) {
    /**
     * The first entry for the day wins and its times are returned even if empty. With no such
     * entry, defaultTime is used, or an empty list if that is null.
     */
    fun getTimesForDay(dayOfWeek: Int): List<OpenTimeRange> {
        return daily.firstOrNull { it.dayOfWeek == dayOfWeek }?.times ?: defaultTime ?: emptyList()
    }
}

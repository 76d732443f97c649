package com.solvoro.trainer.model.workout.entities

import kotlinx.datetime.LocalTime
import kotlinx.datetime.serializers.LocalTimeSerializer
import kotlinx.serialization.Serializable

/**
 * Times serialize as ISO-8601 strings; nothing requires start before end.
 */
@Serializable
data class OpenTimeRange(
    @Serializable(with = LocalTimeSerializer::class) val start: LocalTime,
    @Serializable(with = LocalTimeSerializer::class) val end: LocalTime
)

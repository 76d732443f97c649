/*
 * Holds a time-of-day range whose start and end serialize as ISO-8601 time strings through
 * kotlinx.serialization.
 */
package com.solvoro.trainer.model.workout.entities

import kotlinx.datetime.LocalTime
import kotlinx.datetime.serializers.LocalTimeIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * The constructor does not check that start comes before end.
 */
@Serializable
data class OpenTimeRange(
    @Serializable(with = LocalTimeIso8601Serializer::class) val start: LocalTime,
    @Serializable(with = LocalTimeIso8601Serializer::class) val end: LocalTime
)

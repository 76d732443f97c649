/*
 * Serializable batch of media entries with a date that defaults to the date part of
 * DateTimeUtils.epoch().
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.utils.DateTimeUtils
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class MediaFile(
    val date: LocalDate = DateTimeUtils.epoch().date,
    val media: List<Media>
)

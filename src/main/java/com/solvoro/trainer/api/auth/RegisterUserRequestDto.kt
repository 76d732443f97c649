/*
 * Holds registration data, a required username plus nullable profile fields such as birth date,
 * height and measurement system, for conversion to and from formats like JSON through
 * kotlinx.serialization.
 */
package com.solvoro.trainer.api.auth

import com.solvoro.trainer.model.workout.entities.types.Gender
import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * Unlike the other nullable fields, gender has no default, so with default Json settings its key
 * must be present when decoding, though its value may be null.
 */
@Serializable
data class RegisterUserRequestDto(
    val username: String,
    val fullName: String? = null,
    val bio: String? = null,
    val gender: Gender?,
    val dateOfBirth: LocalDate? = null,
    val height: Float? = null,
    val measurementSystem: MeasurementSystem? = null,
    val profilePicture: String? = null,
    val lastModified: LocalDateTime? = null
)

/*
 * Carries a user's profile update as a kotlinx.serialization payload, with five properties mapped
 * to snake_case keys and the rest keeping their Kotlin names.
 */
package com.solvoro.trainer.api.auth

import com.solvoro.trainer.model.workout.entities.types.Gender
import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding needs every key present, though the nullable ones may
 * hold null.
 */
@Serializable
data class UpdateUserDetailsDto(
    val username: String,
    val fullName: String,
    val bio: String,
    @SerialName("date_of_birth")
    val dateOfBirth: LocalDate?,
    val height: Float?,
    val gender: Gender?,
    @SerialName("measurement_system")
    val measurementSystem: MeasurementSystem,
    @SerialName("profile_picture")
    val profilePicture: String?,
    @SerialName("is_verified")
    val isVerified: Boolean,
    @SerialName("last_modified")
    val lastModified: LocalDateTime?,
)

/*
 * Carries a user's profile, preferences, access info, social counts and sync state as one
 * kotlinx.serialization record, with snake_case JSON keys mapped onto the Kotlin properties.
 */
package com.solvoro.trainer.api.auth

import com.solvoro.trainer.api.AggregateState
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.types.Gender
import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem
import com.solvoro.trainer.model.workout.user.UserSettings
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, only id, email, username, fullName and measurementSystem must be present, because
 * they have no defaults; any other missing key takes its default. The state field stores the raw
 * Int from AggregateState, defaulting to Visible's value, rather than the enum itself.
 */
@Serializable
data class UserDto(
    val id: Long,
    val email: String,
    val username: String,
    @SerialName("full_name") val fullName: String,
    val bio: String? = null,
    var gender: Gender? = null,
    @SerialName("date_of_birth") var dateOfBirth: LocalDate? = null,
    var height: Float? = null,
    @SerialName("measurement_system") var measurementSystem: MeasurementSystem,
    @SerialName("profile_picture") var profilePicture: String? = null,
    @SerialName("is_verified") var isVerified: Boolean = false,
    var visibility: Visibility = Visibility.Private,
    @SerialName("last_modified") var lastModified: Instant? = null,
    @SerialName("access_info") var access: UserAccessInfo = UserAccessInfo(),
    var settings: UserSettings = UserSettings(),
    @SerialName("social_stats") var socialStats: SocialStatsDto = SocialStatsDto(),
    var state: Int = AggregateState.Visible.value,
)

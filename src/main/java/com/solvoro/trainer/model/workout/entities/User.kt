/*
 * Models an app user whose init block runs the companion's validators and throws
 * IllegalArgumentException on any violation, so an instance cannot exist with out-of-range fields.
 * Username and email are only enforced when the id is neither the god id nor the local id. The
 * secondary constructors and companion factories build blank, minimal, special or DTO-mapped
 * users, and they all pass through the same checks. isValid reuses those validators so callers can
 * test data without constructing.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.api.auth.UserDto
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.UnitConverter
import com.solvoro.trainer.model.workout.entities.types.Gender
import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.minus

/**
 * User entity
 *
 * @property username: Username used for login
 * @property fullName: Name to display in the app
 */
class User(
    val id: Long,
    val email: String,
    val username: String,
    val fullName: String,
    val bio: String,
    val gender: Gender,
    val dateOfBirth: LocalDate?,
    val height: Float?,
    val measurementSystem: MeasurementSystem,
    val profilePicture: String?,
    val isVerified: Boolean,
    val lastModified: LocalDateTime?,
) {
    init {
        // The special ids skip these two rules, which is what lets god() construct with an empty
        // email and local() construct with a five-character username.
        if (exists()) {
            require(isUsernameValid(username)) { "Invalid username $username" }
            require(isEmailValid(email)) { "Invalid email $email" }
        }
        require(isFullNameValid(fullName)) { "Invalid fullName $fullName" }
        require(isBioValid(bio)) { "Invalid bio $bio" }
        require(isHeightValid(height, measurementSystem)) { "Invalid height $height" }
        require(isDateOfBirthIsValid(dateOfBirth)) { "Invalid dateOfBirth $dateOfBirth" }
        require(isProfilePictureValid(profilePicture)) { "Invalid profilePicture $profilePicture" }
    }

    /**
     * Blank local user; minimalDateOfBirth() is the upper bound isDateOfBirthIsValid accepts, and
     * 175 metric lies inside the 50–250 cm height range.
     */
    constructor() : this(
        LocalUserId,
        "",
        "",
        "",
        "",
        Gender.NotSpecified,
        DateTimeUtils.minimalDateOfBirth(),
        175f,
        MeasurementSystem.Metric,
        null,
        false,
        null
    )

    constructor(
        id: Long,
        username: String,
        fullName: String,
        email: String
    ) : this(
        id, email, username, fullName, "", Gender.NotSpecified, null,
        null, MeasurementSystem.Metric, null, false, null,
    )

    /**
     * A missing bio becomes "" and a missing gender becomes NotSpecified; lastModified is
     * converted only when present.
     */
    constructor(userDto: UserDto) : this(
        id=userDto.id,
        userDto.email,
        userDto.username,
        userDto.fullName,
        userDto.bio?:"",
        userDto.gender?:Gender.NotSpecified,
        userDto.dateOfBirth,
        userDto.height,
        userDto.measurementSystem,
        userDto.profilePicture,
        userDto.isVerified,
        userDto.lastModified?.let { DateTimeUtils.toLocalDt(it) },
    )


    /**
     * Returns -1 when the date of birth is unknown. For a birthday in June of year Y checked in
     * May of year Y+30, the base is 29 and the birthday has not passed, so 29; from the birthday
     * on it is 30.
     */
    fun getAge(): Int {
        if (dateOfBirth == null) return -1
        val today = DateTimeUtils.today()
        val age = today.year - dateOfBirth.year - 1
        // Compare month and day so that leap years don't shift the birthday
        val hadBirthday = today.month > dateOfBirth.month ||
                (today.month == dateOfBirth.month && today.dayOfMonth >= dateOfBirth.dayOfMonth)
        return if (hadBirthday) age + 1 else age
    }

    /**
     * Check if object is valid and filled with all necessary data
     */
    fun isValid(): Boolean = id != GodUserId && isEmailValid(email) && isUsernameValid(username)
            && isFullNameValid(fullName) && isBioValid(bio) && isHeightValid() && isDateOfBirthIsValid()
            && isProfilePictureValid(profilePicture)

    private fun isDateOfBirthIsValid() = isDateOfBirthIsValid(dateOfBirth)

    /**
     * False for both special ids, while isLocal only checks the local id, so the god user counts
     * as registered but not existing.
     */
    fun exists(): Boolean = id != GodUserId && id != LocalUserId

    val isRegistered: Boolean get() = !isLocal

    val isLocal: Boolean get() = id == LocalUserId

    // Call forms of the two properties; the JVM names keep them apart from the property getters.
    @JvmName("isLocalCall") fun isLocal(): Boolean = isLocal
    @JvmName("isRegisteredCall") fun isRegistered(): Boolean = isRegistered

    /**
     * Membership in the fixed SUPERVISORS id set; no other field is consulted.
     */
    val isSupervisor: Boolean get() = SUPERVISORS.contains(id)

    private fun isHeightValid(): Boolean = isHeightValid(height, measurementSystem)

    companion object {
        // Lowercase letters, underscore, dot and digits only; any uppercase letter fails
        // isUsernameValid.
        const val UserLoginChars = "abcdefghijklmnopqrstuvwxyz_.0123456789"

        // User not registered
        const val LocalUserId = -1L

        val SUPERVISORS: Set<Long> = setOf(2L)


        const val GodUserId = 0L
        fun god() = User(GodUserId, "god", "God", "")
        fun local() = User(LocalUserId, "local", "Local User", "")
        fun fromId(id: Long) = User(id, "temporary", "", "temporary@email.com")


        //region Validation

        const val UsernameMinLength = 7
        const val UsernameMaxLength = 20

        const val EmailMaxLength = 200
        const val BioMaxLength = 200
        const val FullNameMaxLength = 200
        const val ProfilePictureUrl: String = "profile_picture"
        const val ProfilePictureMaxLength = 255

        // Length must fall in 7..20 inclusive: six characters fail, while seven through twenty
        // pass if every character is in UserLoginChars.
        fun isUsernameValid(username: String) = username.isNotEmpty() && username.length in UsernameMinLength..UsernameMaxLength
                && username.all { it in UserLoginChars }

        // Only requires an '@' and a '.' somewhere plus at most 200 characters; their order and
        // position are not checked.
        fun isEmailValid(email: String) = email.isNotEmpty() && email.length <= EmailMaxLength
                && email.contains('@') && email.contains('.')

        fun isBioValid(bio: String) = bio.length <= BioMaxLength

        fun isFullNameValid(fullName: String) = fullName.length <= FullNameMaxLength

        // Null passes; otherwise the date must be no later than minimalDateOfBirth() and strictly
        // after the date exactly 100 years before today.
        fun isDateOfBirthIsValid(dob: LocalDate?) = dob == null ||
                (dob <= DateTimeUtils.minimalDateOfBirth() && dob > DateTimeUtils.today().minus(100, DateTimeUnit.YEAR))

        //endregion

        fun isHeightValid(height: Float?, measurementSystem: MeasurementSystem): Boolean {
            if (height == null) return true
            // Converted to centimetres first, so the same bounds hold in either system; both
            // bounds are exclusive, so exactly 50 or 250 cm fails.
            val heightCm = UnitConverter.convertLength(height.toDouble(), measurementSystem, MeasurementSystem.Metric).toFloat()
            return (50f < heightCm && heightCm < 250f)
        }

        // Clamps to 0–250 cm, then converts back to the caller's system; a clamped value below 50
        // cm or at 250 cm still fails isHeightValid.
        fun coerceHeight(height: Float, measurementSystem: MeasurementSystem): Float =
            UnitConverter.convertLength(height.toDouble(), measurementSystem, MeasurementSystem.Metric)
                .coerceIn(0.0,250.0).let{ UnitConverter.convertLength(it, MeasurementSystem.Metric, measurementSystem) }
                .toFloat()

        fun isProfilePictureValid(profilePicture: String?): Boolean {
            // Null or up to 255 characters.
            return profilePicture == null || profilePicture.length <= ProfilePictureMaxLength
        }

    }
}

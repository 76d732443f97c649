/*
 * Serializable copy of a user's profile fields for export: from fills it from a User, and convert
 * builds a User back. Every field except id has a default, so JSON that lacks those keys still
 * decodes.
 */
package com.solvoro.trainer.model.export

import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.types.Gender
import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class JsonUser(
    val id: Long,
    val email: String = "",
    val username: String = "",
    val fullName: String = "",
    val bio: String = "",
    val gender: Gender = Gender.NotSpecified,
    val dateOfBirth: LocalDate? = null,
    val height: Float? = null,
    val measurementSystem: MeasurementSystem = MeasurementSystem.Metric,
) {
    /**
     * Arguments are positional, so their order must match the User constructor. The last three are
     * always null, false and null, whatever the JSON held.
     */
    fun convert(): User {
        return User(
            id,
            email,
            username,
            fullName,
            bio,
            gender,
            dateOfBirth,
            height,
            measurementSystem,
            null,
            false,
            null
        )
    }

    companion object {
        /**
         * Copies only the nine profile fields, so a round trip through from and convert resets
         * User's remaining three arguments.
         */
        fun from(user: User): JsonUser {
            return JsonUser(
                id = user.id,
                email = user.email,
                username = user.username,
                fullName = user.fullName,
                bio = user.bio,
                gender = user.gender,
                dateOfBirth = user.dateOfBirth,
                height = user.height,
                measurementSystem = user.measurementSystem,
            )
        }
    }
}

/*
 * Holds a user profile form's values as one immutable snapshot with empty defaults; height is raw
 * text, and the birth date and profile picture may be absent.
 */
package com.solvoro.trainer.ui.user

import com.solvoro.trainer.model.workout.entities.types.Gender
import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem
import kotlinx.datetime.LocalDate

data class UserFormState(
	val username: String = "",
	val email: String = "",
	val fullName: String = "",
	val profilePicUrl: String? = null,
	val gender: Gender = Gender.Male,
	val dob: LocalDate? = null,
	val height: String = "",
	val unit: MeasurementSystem = MeasurementSystem.Metric
)

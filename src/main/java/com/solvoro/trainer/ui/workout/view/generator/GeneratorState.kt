/*
 * Holds the generator settings as a serializable value, and its two factory methods build preset
 * starting states from it.
 */
package com.solvoro.trainer.ui.workout.view.generator

import com.solvoro.trainer.model.workout.entities.DifficultyLevel
import com.solvoro.trainer.model.workout.entities.Level
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, any field missing from the input is decoded to the default given
 * here.
 */
@Serializable
data class GeneratorState(
	val level: Int = Level.Intermediate.value,
	val difficulty: Int = DifficultyLevel.Medium.value,
	val duration: Long = 300,
	@SerialName("add_rests")
	val addRests: Boolean = false,
	val exercises: ExercisesOptions = ExercisesPresets.trueCali,
) {
	companion object {
		/**
		 * Differs from the plain defaults in two ways: duration becomes 1800 instead of 300, and
		 * addRests is set to true.
		 */
		fun workoutDefault(): GeneratorState {
			return GeneratorState(
				Level.Intermediate.value,
				DifficultyLevel.Medium.value,
				1800,
				true,
				ExercisesPresets.trueCali
			)
		}

		/**
		 * Passes 300, the same as the default duration, so the result equals GeneratorState(),
		 * with addRests false and the trueCali exercises.
		 */
		fun supersetDefault(): GeneratorState {
			return GeneratorState(
				Level.Intermediate.value,
				DifficultyLevel.Medium.value,
				300
			)
		}
	}
}

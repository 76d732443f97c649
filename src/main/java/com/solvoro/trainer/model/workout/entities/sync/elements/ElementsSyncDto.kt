/*
 * Serializable bundle of JSON exercise, routine, workout and plan records, turned into an Elements
 * object by converting each record. Absent lists decode as empty.
 */
package com.solvoro.trainer.model.workout.entities.sync.elements

import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.serialize.JsonPlan
import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import com.solvoro.trainer.model.workout.serialize.JsonWorkout

import kotlinx.serialization.Serializable

@Serializable
data class ElementsSyncDto(
    val exercises: List<JsonTrainingElement> = listOf(),
    val routines: List<JsonTrainingElement> = listOf(),
    val workouts: List<JsonWorkout> = listOf(),
    val plans: List<JsonPlan> = listOf()
) {

    /**
     * Exercises and routines share one JSON type, so converted results are cast; a record of the
     * wrong kind throws ClassCastException.
     */
    fun toElements(): Elements {
        return Elements(
            exercises = exercises.map { it.convert() as Exercise },
            routines = routines.map { it.convert() as Routine },
            workouts = workouts.map { it.convert() },
            plans = plans.map { it.convert() }
        )
    }
}

/*
 * Converts between the in-memory Data snapshot and a kotlinx-serializable mirror of it, used for
 * export and import. JsonData holds a user plus one list per entity kind. The companion's from
 * maps each Data list through the matching Json type's factory, and convert maps each list back
 * into a new Data, in the same field order. Sessions are the only lists that need the DataService,
 * in both directions.
 */
package com.solvoro.trainer.model.export

import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.serialize.JsonNote
import com.solvoro.trainer.model.workout.serialize.JsonPlan
import com.solvoro.trainer.model.workout.serialize.JsonSession
import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import com.solvoro.trainer.model.workout.serialize.JsonWorkout
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a JSON document that lacks a section decodes to an empty list, and
 * a missing user becomes JsonUser(-1L).
 */
@Serializable
data class JsonData(
    val user: JsonUser = JsonUser(-1L),
    val exercises: List<JsonTrainingElement> = listOf(),
    val routines: List<JsonTrainingElement> = listOf(),
    val workouts: List<JsonWorkout> = listOf(),
    val plans: List<JsonPlan> = listOf(),
    val sessions: List<JsonSession> = listOf(),
    val notes: List<JsonNote> = listOf()
) {

    fun convert(dataService: DataService): Data {
        val user = user.convert()
        // The converted element is cast, so an entry that does not convert to an Exercise throws
        // ClassCastException; routines on the next line follow the same rule.
        val exercises = exercises.map { it.convert() as Exercise }
        val routines = routines.map { it.convert() as Routine }
        val workouts = workouts.map { it.convert() }
        val plans = plans.map { it.convert() }
        // Only sessions take the DataService when converting back.
        val sessions = sessions.map { it.convert(dataService) }
        val notes = notes.map { it.convert() }

        return Data(
            user,
            exercises,
            routines,
            workouts,
            plans,
            sessions,
            notes
        )
    }

    companion object {
        /**
         * The deepCopy flag defaults to false and reaches only the exercise and routine
         * conversions.
         */
        fun from(history: Data, dataService: DataService, deepCopy: Boolean = false): JsonData {
            val user = JsonUser.from(history.user)
            val exercises = history.exercises.map { JsonTrainingElement.convert(it, deepCopy) }
            val routines = history.routines.map { JsonTrainingElement.convert(it, deepCopy) }
            val workouts = history.workouts.map { JsonWorkout.convert(it) }
            val plans = history.plans.map { JsonPlan.from(it) }
            val sessions = history.sessions.map { JsonSession.from(it, dataService) }
            val notes = history.notes.map { JsonNote.from(it) }

            return JsonData(
                user,
                exercises,
                routines,
                workouts,
                plans,
                sessions,
                notes
            )
        }
    }
}

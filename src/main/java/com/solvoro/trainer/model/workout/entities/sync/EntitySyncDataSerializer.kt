/*
 * Converts sync entities to and from JSON strings by routing each one through a Json transfer
 * class. serialize picks the converter from the entity's runtime class, and dataToEntity picks the
 * decoder from an EntityType tag. Each direction takes two steps: domain object to transfer object
 * via convert or from, then encoding with TtJson.liberal, or the same steps in reverse. No state
 * is kept between calls.
 */
package com.solvoro.trainer.model.workout.entities.sync

import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.entities.Entity
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.serialize.JsonPlan
import com.solvoro.trainer.model.workout.serialize.JsonSession
import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import com.solvoro.trainer.model.workout.serialize.JsonWorkout
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession

object EntitySyncDataSerializer {
    /**
     * Branches are tested in order and the first matching type wins; any other Entity throws
     * RuntimeException.
     */
    fun serialize(element: Entity<out Id>): String {
        return when (element) {
            is TrainingElement -> trainingElementToData(element)
            is Workout -> workoutToData(element)
            is WorkoutPlan -> planToData(element)
            is WorkoutSession -> workoutSessionToData(element)
            else -> {
                throw RuntimeException("unsupported type")
            }
        }
    }

    /**
     * Exercise and Routine share one decoder and type is not passed on, so the JSON itself must
     * carry what separates them; every other EntityType, such as Note or Post, throws.
     */
    fun dataToEntity(type: EntityType, data: String): Entity<Id> {
        return when (type) {
            EntityType.Exercise -> dataToTrainingElement(data)
            EntityType.Routine -> dataToTrainingElement(data)
            EntityType.Workout -> dataToWorkout(data)
            EntityType.Plan -> dataToPlan(data)
            EntityType.WorkoutSession -> dataToWorkoutSession(data)
            else -> throw RuntimeException("unsupported type")
        }
    }

    /**
     * There is no try/catch here, so decoding errors from TtJson.liberal reach the caller; the
     * same holds for the other data-to-entity helpers.
     */
    fun dataToTrainingElement(data: String): TrainingElement {
        val jsonTrainingElement = TtJson.liberal.decodeFromString<JsonTrainingElement>(data)
        return jsonTrainingElement.convert()
    }

    fun dataToWorkout(data: String): Workout {
        val jsonWorkout = TtJson.liberal.decodeFromString<JsonWorkout>(data)
        return jsonWorkout.convert()
    }

    fun dataToPlan(data: String): WorkoutPlan {
        val jsonPlan = TtJson.liberal.decodeFromString<JsonPlan>(data)
        return jsonPlan.convert()
    }

    fun trainingElementToData(element: TrainingElement): String {
        val jsonTrainingElement = JsonTrainingElement.convert(element)
        return TtJson.liberal.encodeToString(jsonTrainingElement)
    }

    fun workoutToData(workout: Workout): String {
        val jsonWorkout = JsonWorkout.convert(workout)
        return TtJson.liberal.encodeToString(jsonWorkout)
    }

    fun planToData(plan: WorkoutPlan): String {
        val jsonPlan = JsonPlan.from(plan)
        return TtJson.liberal.encodeToString(jsonPlan)
    }

    fun dataToWorkoutSession(data: String): WorkoutSession {
        val jsonSession = TtJson.liberal.decodeFromString<JsonSession>(data)
        return jsonSession.convert()
    }

    /**
     * A session serialized here and read back by dataToWorkoutSession goes through JsonSession in
     * both directions.
     */
    fun workoutSessionToData(element: WorkoutSession): String {
        val jsonSession = JsonSession.from(element)
        return TtJson.liberal.encodeToString(jsonSession)
    }
}

/*
 * Lists the entity kinds an access rule can target, each with a numeric id and serialized name;
 * the companion resolves kinds by id or workout element type.
 */
package com.solvoro.trainer.model.access

import com.solvoro.trainer.model.workout.entities.ElementType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defines the types of entities that can have access rules.
 */
@Serializable
enum class AccessEntityType(val id: Int) {
    @SerialName("unknown")
    Unknown(0),
    @SerialName("exercise")
    Exercise(1),
    @SerialName("routine")
    Routine(2),
    @SerialName("workout")
    Workout(3),
    @SerialName("plan")
    Plan(4),
    @SerialName("session")
    WorkoutSession(5),
    @SerialName("schedule")
    Schedule(6),
    @SerialName("file")
    File(7),
    @SerialName("workout_spot")
    WorkoutSpot(8);

    companion object {
        val idsMap = AccessEntityType.entries.associateBy(AccessEntityType::id)
        /**
         * Narrows the Long to Int; 4 gives Plan, an unmatched id gives Unknown.
         */
        fun getById(id: Long) = idsMap[id.toInt()] ?: Unknown

        /**
         * Exercise, Routine, Workout and Plan map to their namesakes; every other element type
         * yields Unknown.
         */
        fun ElementType.toAccessEntityType(): AccessEntityType {
            return when (this) {
                ElementType.Exercise -> AccessEntityType.Exercise
                ElementType.Routine -> AccessEntityType.Routine
                ElementType.Workout -> AccessEntityType.Workout
                ElementType.Plan -> AccessEntityType.Plan
                else -> AccessEntityType.Unknown
            }
        }

        /**
         * The extension compiles to the same JVM signature, so this wrapper needs a distinct JVM
         * name.
         */
        @JvmName("toAccessEntityTypeOf")
        fun toAccessEntityType(type: ElementType): AccessEntityType = type.toAccessEntityType()
    }
}

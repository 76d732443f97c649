/*
 * Lists the kinds of content that moderation handles and converts between them and the workout
 * model's EntityType and ElementType. Each constant is read and written by kotlinx.serialization
 * under its snake_case SerialName. toEntityType maps the entity-backed kinds, and the companion
 * extension maps a small subset of element types back.
 */
package com.solvoro.trainer.api.moderation

import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The type of content under moderation.
 * Every type except OTHER maps to an EntityType.
 */
@Serializable
enum class ModeratedContentType {
    /**
     * The SerialName string, not the constant name, is the wire value, so renaming a constant
     * keeps the JSON the same, while editing a string breaks the exchange with existing data.
     */
    @SerialName("user_profile")
    USER_PROFILE,

    @SerialName("workout_session")
    WORKOUT_SESSION,

    @SerialName("exercise")
    EXERCISE,

    @SerialName("routine")
    ROUTINE,

    @SerialName("workout")
    WORKOUT,

    @SerialName("plan")
    PLAN,

    @SerialName("file")
    FILE,

    @SerialName("note")
    NOTE,

    @SerialName("post")
    POST,

    @SerialName("workout_spot")
    WORKOUT_SPOT,

    @SerialName("other")
    OTHER,
    /**
     * The semicolon ends the entry list, and Kotlin needs it before the members that follow.
     */
    ;

    /**
     * Each constant maps to the EntityType of the same name, and only OTHER gives null. Because
     * the when has no else branch, adding a constant stops compilation until it is mapped here.
     */
    fun toEntityType(): EntityType? {
        return when (this) {
            USER_PROFILE -> EntityType.UserProfile
            WORKOUT_SESSION -> EntityType.WorkoutSession
            EXERCISE -> EntityType.Exercise
            ROUTINE -> EntityType.Routine
            WORKOUT -> EntityType.Workout
            PLAN -> EntityType.Plan
            FILE -> EntityType.File
            NOTE -> EntityType.Note
            POST -> EntityType.Post
            WORKOUT_SPOT -> EntityType.WorkoutSpot
            OTHER -> null
        }
    }

    /**
     * Callers outside this enum must import ModeratedContentType.Companion.toModeratedContentType
     * to use the extension on an ElementType.
     */
    companion object {
        /** Converts an element type to the corresponding moderation content type. */
        fun ElementType.toModeratedContentType(): ModeratedContentType {
            // Only Exercise, Routine, Workout and Plan convert. Any other ElementType throws
            // IllegalArgumentException, so callers must filter first.
            return when (this) {
                ElementType.Exercise -> EXERCISE
                ElementType.Routine -> ROUTINE
                ElementType.Workout -> WORKOUT
                ElementType.Plan -> PLAN
                else -> throw IllegalArgumentException(
                    "Element type $this is not supported by moderation",
                )
            }
        }
    }
}

/*
 * Converts between feed entity kinds, keyed by integer codes, and the sync, element and moderation
 * type enums. Outward conversions return null where no counterpart exists; inward ones fall back
 * to Empty.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.api.moderation.ModeratedContentType
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import kotlinx.serialization.Serializable

/**
 * Default serialization writes constant names; integer codes are read back through fromValue.
 */
@Serializable
enum class FeedEntityType(val value: Int) {
    /**
     * Code 0 is the fallback result of both fromValue and fromEntityType.
     */
    Empty(0),
    Exercise(1),
    Routine(2),
    Workout(3),
    Plan(4),
    WorkoutSession(5);

    fun toEntityType(): EntityType? {
        return when (this) {
            WorkoutSession -> EntityType.WorkoutSession
            Exercise -> EntityType.Exercise
            Routine -> EntityType.Routine
            Workout -> EntityType.Workout
            Plan -> EntityType.Plan
            Empty -> null
        }
    }

    /**
     * WorkoutSession and Empty both yield null, so only four kinds map to an element type.
     */
    fun toElementType(): ElementType? {
        return when (this) {
            Exercise -> ElementType.Exercise
            Routine -> ElementType.Routine
            Workout -> ElementType.Workout
            Plan -> ElementType.Plan
            else -> null
        }
    }

    fun toModeratedContentType(): ModeratedContentType? {
        return when (this) {
            WorkoutSession -> ModeratedContentType.WORKOUT_SESSION
            Exercise -> ModeratedContentType.EXERCISE
            Routine -> ModeratedContentType.ROUTINE
            Workout -> ModeratedContentType.WORKOUT
            Plan -> ModeratedContentType.PLAN
            else -> null
        }
    }

    companion object {
        /**
         * Any other EntityType maps to Empty instead of throwing.
         */
        fun fromEntityType(type: EntityType): FeedEntityType {
            return when (type) {
                EntityType.Exercise -> Exercise
                EntityType.Routine -> Routine
                EntityType.Workout -> Workout
                EntityType.Plan -> Plan
                EntityType.WorkoutSession -> WorkoutSession
                else -> Empty
            }
        }

        /**
         * Linear search over entries by code; for example 3 gives Workout, while 9 matches nothing
         * and gives Empty.
         */
        fun fromValue(value: Int): FeedEntityType {
            return entries.find { it.value == value } ?: Empty
        }
    }
}

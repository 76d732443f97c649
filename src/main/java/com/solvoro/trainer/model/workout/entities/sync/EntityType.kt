/*
 * Lists the kinds of entity the sync layer tags, each with a lowercase wire label used in JSON;
 * the companion indexes entries by label so fromJson can reverse toJson. Four kinds also
 * correspond to an ElementType and can be mapped either way. tryMapToElementType returns null
 * where there is no match, while mapToEntityType throws for element types that have no sync kind.
 */
package com.solvoro.trainer.model.workout.entities.sync

import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.serialize.LabeledEnum
import kotlinx.serialization.Serializable

@Serializable
enum class EntityType(override val label: String) : LabeledEnum {
    Exercise("exercise"),
    Routine("routine"),
    Workout("workout"),
    Plan("plan"),
    /**
     * The wire label is "result", so fromJson("result") gives WorkoutSession.
     */
    WorkoutSession("result"),
    Note("note"),
    Schedule("schedule"),
    Access("access"),
    File("file"),
    UserProfile("user_profile"),
    ModerationReport("moderation_report"),
    SocialEdge("social_edge"),
    SocialRequest("social_request"),
    Post("post"),
    WorkoutSpot("workout_spot");

    fun tryMapToElementType(): ElementType? {
        return when (this) {
            Exercise -> ElementType.Exercise
            Routine -> ElementType.Routine
            Workout -> ElementType.Workout
            Plan -> ElementType.Plan
            else -> null
        }
    }

    fun toJson(): String {
        return label
    }

    companion object {
        /**
         * Built once from the labels, and lookups are case-sensitive: "plan" is found but "Plan"
         * is not.
         */
        val itemsMap: HashMap<String, EntityType> = entries.associateBy { it.label }
            .toMap(HashMap())

        fun mapToEntityType(elementType: ElementType): EntityType {
            return when (elementType) {
                ElementType.Unknown -> throw IllegalArgumentException("Unknown element type")
                ElementType.Rest -> throw IllegalArgumentException("Rest should not be synced")
                ElementType.Exercise -> Exercise
                ElementType.Routine -> Routine
                ElementType.Group -> throw IllegalArgumentException("Group should not be synced")
                ElementType.Superset -> throw IllegalArgumentException("Superset should not be synced")
                ElementType.Workout -> Workout
                ElementType.Plan -> Plan
            }
        }

        /**
         * Returns null both for a null argument and for any label not in itemsMap.
         */
        fun fromJson(json: String?): EntityType? {
            if (json == null) return null
            return itemsMap[json]
        }
    }
}

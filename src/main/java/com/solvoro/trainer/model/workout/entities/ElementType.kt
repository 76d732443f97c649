/*
 * Names the kinds of workout element and the numeric id each one has when stored. The type carries
 * the rules that follow from each kind: whether it refers to a separately stored item, which kinds
 * may be nested inside it, and whether it can be edited, run, marked as a favourite or hold
 * results. getById turns a stored number back into a kind through idsMap.
 */
package com.solvoro.trainer.model.workout.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ElementType(val id: Int) {
    @SerialName("unknown") Unknown(0),
    @SerialName("rest") Rest(1),
    @SerialName("exercise") Exercise(2),
    @SerialName("routine") Routine(3),

    @SerialName("group") Group(4),
    @SerialName("superset") Superset(5),
    @SerialName("workout") Workout(6),
    @SerialName("plan") Plan(7);

    /**
     * Exercise, Routine, Workout and Plan give true. Rest, Group, Superset and Unknown are
     * structural only and give false.
     */
    fun isReference() = when (this) {
        Unknown -> false
        Rest -> false
        Exercise -> true
        Routine -> true
        Group -> false
        Superset -> false
        Workout -> true
        Plan -> true
    }

    fun isEditable() = when (this) {
        Routine -> true
        Workout -> true
        else -> false
    }

    fun isRunnable() = when (this) {
        Routine -> true
        Workout -> true
        else -> false
    }

    // Restrictions on child elements

    fun childAcceptable(type: ElementType): Boolean {
        return when (this) {
            Unknown -> false
            Rest -> false
            Exercise -> false
            Routine -> type != Workout && type != Routine && type != Superset
            Group -> type != Workout && type != Group
            Superset -> type != Workout && type != Superset && type != Routine
            Workout -> type != Workout
            Plan -> type == Workout
        }
    }

    fun isExercisesSet() = when (this) {
        Routine -> true
        Group -> true
        Superset -> true
        else -> false
    }

    fun canBeFavorite() = when (this) {
        Exercise -> true
        Routine -> true
        Workout -> true
        Plan -> true
        else -> false
    }

    /**
     * Workout gives true through the first test. Exercise and Routine give true through
     * canHasSeparateResults.
     */
    fun canHasResults() = this == Workout || canHasSeparateResults()

    fun canHasSeparateResults() = when (this) {
        Exercise -> true
        Routine -> true
        else -> false
    }

    companion object {
        /**
         * Any id without an entry gives Unknown rather than null or an exception. For example, 5
         * gives Superset and 99 gives Unknown.
         */
        fun getById(id: Long): ElementType {
            val searched = idsMap[id.toInt()]
            return if (searched != null) searched else Unknown
        }

        /**
         * Keyed by each entry's id field, so the key space matches the numbers declared above.
         */
        val idsMap = entries.associateBy { it.id }
    }
}

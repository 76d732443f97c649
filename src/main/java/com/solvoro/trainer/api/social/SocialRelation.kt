/*
 * Holds one subject's relation state, read from snake_case JSON keys, with each field defaulting
 * when absent. Edits never mutate the instance and return copies instead, while the friend, coach
 * and student flags are derived from the relations list.
 */
package com.solvoro.trainer.api.social

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SocialRelation(
    @SerialName("subject_id")
    val subjectId: Long,
    @SerialName("is_pending")
    val isRequestPending: Boolean = false,
    @SerialName("is_follower")
    val isFollower: Boolean = false,
    @SerialName("is_followee")
    val isFollowee: Boolean = false,
    @SerialName("relations")
    val relations: List<Relation> = emptyList(),
) {

    fun hasRelation(relation: Relation) : Boolean = relations.contains(relation)
    /**
     * Drops only the first matching entry and returns a new copy even when nothing matched.
     */
    fun removeRelation(relation: Relation): SocialRelation = relations.toMutableList().apply { remove(relation) }.let { copy(relations = it) }
    /**
     * Keeps relations free of duplicates by returning this same instance when the relation is
     * already present.
     */
    fun addRelation(relation: Relation) = if (hasRelation(relation)) this else relations.toMutableList().apply { add(relation) }.let { copy(relations = it) }

    val isFriend: Boolean
        get() = hasRelation(Relation.Friend)

    val isCoach: Boolean
        get() = hasRelation(Relation.Coach)

    val isStudent: Boolean
        get() = hasRelation(Relation.Student)
}

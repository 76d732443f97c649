package com.solvoro.trainer.model.dal

/**
 * Generated equals and hashCode include every field, so a copy that changes only completed or
 * last_modified is a distinct value.
 */
data class Schedule(
    val id: Long, // local schedule id
    val global_id: Long?, // global schedule id
    val user_id: Long, // user id
    val datetime: Long, // planned date and time of schedule
    val assigner_id: Long?, // nullable assigner id
    val workout_id: Long, // scheduled workout
    val plan_id: Long?, // nullable plan id
    val index_in_plan: Long?, // nullable index in plan
    val latitude: Double?, // nullable latitude
    val longitude: Double?, // nullable longitude
    val note: String?, // optional note
    val completed: Long, // completion status
    val last_modified: Long // last modification timestamp
)

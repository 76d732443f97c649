/*
 * Immutable value holding one workout spot record, with its coordinates, descriptive text and
 * numeric codes.
 */
package com.solvoro.trainer.model.dal

/**
 * Equality compares all nineteen fields, so two spots that differ only in last_modified are
 * unequal.
 */
data class Workout_spots(
    val id: Long,
    val global_id: Long?,
    val user_id: Long,
    val name: String,
    val place: String,
    val latitude: Double,
    val longitude: Double,
    val is_indoor: Long,
    val surface: String?,
    val rating: Long,
    val description: String,
    val equipment: String,
    val equipment_mask: Long,
    val photos: String,
    val visibility: Long,
    val access: Long,
    val availability: String?,
    val is_verified: Long,
    val last_modified: Long
)

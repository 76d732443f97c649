/*
 * Holds one routine as an immutable value; nullable properties may be absent, while the others
 * must be set on construction.
 */
package com.solvoro.trainer.model.dal

/**
 * As a data class, equality compares all seventeen properties, so routines differing only in
 * last_modified are unequal.
 */
data class Routines(
    val id: Long,
    val global_id: Long?,
    val tag: String,
    val owner_id: Long,
    val name: String,
    val level: Long?,
    val categories: String?,
    val muscles: String?,
    val equipment: String?,
    val media: String?,
    val description: String?,
    val content: String,
    val plan: String?,
    val visibility: Long,
    val access_level: Long,
    val origin: String?,
    val last_modified: Long
    )

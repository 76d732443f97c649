/*
 * Holds one measurement for a user: its type, time, value and optional notes.
 */
package com.solvoro.trainer.model.dal

data class Body_measurements(
    val id: Long,
    val global_id: Long?,
    val user_id: Long,
    val type_id: Long,
    val datetime: Long,
    val value_: Long,
    val notes: String?,
    val last_modified: Long
)

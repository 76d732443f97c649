/*
 * Holds one row of twelve Long fields, six of them nullable. As a data class, its equality,
 * hashCode and copy cover every field.
 */
package com.solvoro.trainer.model.dal

data class Results (
    val id: Long,
    val global_id: Long?,
    val user_id: Long,
    val element_id: Long,
    val element_type: Long,
    val session_id: Long?,
    val datetime: Long,
    val time: Long?,
    val reps: Long?,
    val weight: Long?,
    val distance: Long?,
    val last_modified: Long
)

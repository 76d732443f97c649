/*
 * Holds a note's text content with Long identifiers and times; only global_id is nullable.
 */
package com.solvoro.trainer.model.dal

data class Notes (
    val id: Long,
    val global_id: Long?,
    val user_id: Long,
    val datetime: Long,
    val content: String,
    val last_modified: Long
)

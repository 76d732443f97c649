/*
 * Holds one flat exercise record: ids, tag, owner, text fields, visibility and last_modified, with
 * several fields nullable.
 */
package com.solvoro.trainer.model.dal

data class Exercises(
    val id: Long,
    val global_id: Long?,
    val tag: String,
    val owner_id: Long,
    val name: String,
    val level: Long?,
    val categories: String,
    val muscles: String?,
    val equipment: String?,
    val media: String,
    val description: String,
    val content: String?,
    val visibility: Long,
    val last_modified: Long
)

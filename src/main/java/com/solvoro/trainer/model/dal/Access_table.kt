/*
 * Holds one access row: a user, an owner, an entity id or tag, and an access value.
 */
package com.solvoro.trainer.model.dal

data class Access_table(
    val id: Long,
    val user_id: Long,
    val owner_id: Long,
    val entity_type: Long,
    val entity_id: Long?,
    val entity_tag: String?,
    val access: Long,
    val last_modified: Long
)

/*
 * Row of the sync event table, one field per column, with nullable local and global ids.
 */
package com.solvoro.trainer.model.dal

data class Sync_events (
        val id: Long,
        val idempotency_key: String,
        val user_id: Long,
        val entity_type: String,
        val local_id: Long?,
        val global_id: Long?,
        val event_type: String,
        val event_data: String,
        val event_time: Long
)

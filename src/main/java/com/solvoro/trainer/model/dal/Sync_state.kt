/*
 * Immutable data class pairing a user and feed type with its last sync id and timestamp.
 */
package com.solvoro.trainer.model.dal

data class Sync_state(
    val user_id: Long,
    val feed_type: String,
    val last_sync_id: Long,
    val last_sync_timestamp: Long
)

/*
 * Names six sync result kinds that carry no data.
 */
package com.solvoro.trainer.api.sync

enum class SyncResultType {
    Deleted,
    RejectedAsStale,
    Created,
    Updated,
    NotChanged,
    Blocked,
}

/*
 * Shared contract for stored items: a typed identifier together with the time the item was last
 * changed.
 */
package com.solvoro.trainer.model.workout.entities

import kotlin.time.Instant

interface Entity<out T : Id> {
    val id: T
    val lastModified: Instant
}

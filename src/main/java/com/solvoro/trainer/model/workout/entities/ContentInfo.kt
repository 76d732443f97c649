/*
 * Holds an id, timestamp and version; id -1 marks absent content.
 */
package com.solvoro.trainer.model.workout.entities

import kotlin.time.Instant

class ContentInfo(
    val id: Long,
    val datetime: Instant,
    val version: Int
) {
    fun exists() = id != -1L
}

/*
 * A serializable header pairing a timestamp with an integer version number.
 */
package com.solvoro.trainer.model.workout.entities

import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class JsonContentInfo (
    val datetime: Instant,
    val version:Int
)

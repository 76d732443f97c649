/*
 * Maps stored integer codes to free or paid access, and falls back to Free for unknown codes.
 */
package com.solvoro.trainer.model.workout.entities

import kotlinx.serialization.Serializable

@Serializable
enum class SpotAccess(val value: Int) {
    Free(0),
    Paid(1);

    companion object {
        fun fromValue(value: Int): SpotAccess {
            return entries.firstOrNull { it.value == value } ?: Free
        }
    }
}

/*
 * Ranks tiers Free, Pro, ProPlus by declaration order; next() stops at ProPlus.
 */
package com.solvoro.trainer.model.workout.entities

// sequential for convenience
enum class UserMode {
    Free,
    Pro,
    ProPlus;

    fun next() = when (this) {
        Free -> Pro
        Pro -> ProPlus
        ProPlus -> ProPlus
    }


    companion object {
        fun maxOf(vararg modes: UserMode): UserMode {
            // Highest ordinal wins; an empty call returns Free.
            return modes.maxByOrNull { it.ordinal } ?: Free
        }
    }
}

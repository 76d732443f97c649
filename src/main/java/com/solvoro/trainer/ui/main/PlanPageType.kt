/*
 * Serializable page kinds, each carrying an integer id. fromId maps a stored id back to its
 * object.
 */
package com.solvoro.trainer.ui.main

import kotlinx.serialization.Serializable

@Serializable
sealed class PlanPageType(val id: Int) {
    @Serializable
    object Overview : PlanPageType(0)

    @Serializable
    object Schedule : PlanPageType(1)

    companion object {
        /**
         * Any unknown id, such as 5 or -1, falls back to Overview instead of throwing.
         */
        fun fromId(id: Int): PlanPageType = when (id) {
            0 -> Overview
            1 -> Schedule
            else -> Overview
        }
    }
}

/*
 * Maps integer codes to states; an unknown code such as 7 falls back to Visible.
 */
package com.solvoro.trainer.api

enum class AggregateState(val value: Int) {
    Visible(0),
    Deleted(1),
    Blocked(2);

    companion object {
        fun fromValue(value: Int): AggregateState {
            return entries.find { it.value == value } ?: Visible
        }
    }
}

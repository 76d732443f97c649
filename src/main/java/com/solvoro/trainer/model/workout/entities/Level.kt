/*
 * Maps integer skill codes to levels; unknown or null codes resolve to NotSet.
 */
package com.solvoro.trainer.model.workout.entities

enum class Level(val value: Int) {
    NotSet(-1),
    Beginner(0),
    Intermediate(1),
    Advanced(2),
    Expert(3);
    companion object {
        private val valuesMap = entries.associateBy { it.value }
        fun fromInt(value: Int?) = value?.let { valuesMap[it] ?: NotSet } ?: NotSet
    }
}

package com.solvoro.trainer.model.statistics

/**
 * The usage counters for the exercises, routines and workouts.
 */
data class ElementsUsage(
    val exercises: Map<Long, Int> = mapOf(),
    val routines: Map<Long, Int> = mapOf(),
    val workouts: Map<Long, Int> = mapOf()
)

/*
 * Serializable holder that maps Long keys to cached routines, empty by default.
 */
package com.solvoro.trainer.ui.main.profile.network

import kotlinx.serialization.Serializable

@Serializable
data class RoutinesDiskCache(
    val routines: Map<Long, CachedRoutine> = emptyMap()
)

package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout

/**
 * Finds which of the given routines and workouts exist in the local cache.
 * @return The saved state as a map from type to ids
 */
internal fun savedStateOf(
    routines: List<Routine>,
    workouts: List<Workout>
): Map<ElementType, Set<Long>> {
    // Items with no global id are skipped, and duplicate ids collapse in the set. A type with no
    // cached items gets no key at all. For example, routines with global ids 5 (cached) and none
    // give {Routine: {5}}, and empty inputs give an empty map.
    return routines.mapNotNull {
        it.id.global?.takeIf { id -> ClientCachingDataService.getRoutineByGlobalId(id) != null }
    }.toSet().takeIf { it.isNotEmpty() }?.let { routineGlobalIds ->
        mapOf(ElementType.Routine to routineGlobalIds)
    }.orEmpty().plus(
        workouts.mapNotNull {
            it.id.global?.takeIf { id -> ClientCachingDataService.getWorkoutByGlobalId(id) != null }
        }.toSet().takeIf { it.isNotEmpty() }?.let { workoutGlobalIds ->
            mapOf(ElementType.Workout to workoutGlobalIds)
        }.orEmpty()
    )
}

/*
 * Serves exercises, routines and workouts from lists given at construction, looking each up by tag
 * or global id before deferring to the inherited CachingDataService lookup. The lists are indexed
 * once into six maps that never change afterwards. A miss, or any lookup not overridden here, goes
 * to super, whose fallback service is the ClientCachingDataService singleton, so the supplied
 * items take precedence.
 */
package com.solvoro.trainer.model.dal.dataservice

import com.solvoro.trainer.model.workout.dataservice.CachingDataService
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout

class ClientDataServiceWithRemoteItems(
    remoteExercises: List<Exercise>,
    remoteRoutines: List<Routine>,
    remoteWorkouts: List<Workout>
): CachingDataService() {
    private val tagToExerciseMap = remoteExercises.associateBy { it.id.tag }
    /**
     * Items with a null global id are left out of the global maps but still appear in the tag
     * maps; with duplicate keys the later item in the list wins.
     */
    private val globalToExerciseMap = remoteExercises.mapNotNull { item -> item.id.global?.let { Pair(it, item) } }
        .toMap()
    private val tagToRoutineMap = remoteRoutines.associateBy { it.id.tag }
    private val globalToRoutineMap = remoteRoutines.mapNotNull { item -> item.id.global?.let { Pair(it, item) } }
        .toMap()
    private val tagToWorkoutMap = remoteWorkouts.associateBy { it.id.tag }
    private val globalToWorkoutMap = remoteWorkouts.mapNotNull { item -> item.id.global?.let { Pair(it, item) } }
        .toMap()

    override fun fallbackDataService(): DataService = ClientCachingDataService

    override fun getExerciseByTag(tag: String) = tagToExerciseMap[tag]?: super.getExerciseByTag(tag)

    override fun getExerciseByGlobalId(globalId: Long) = globalToExerciseMap[globalId]?: super.getExerciseByGlobalId(globalId)

    override fun getRoutineByTag(tag: String) = tagToRoutineMap[tag]?: super.getRoutineByTag(tag)

    override fun getRoutineByGlobalId(globalId: Long) = globalToRoutineMap[globalId]?: super.getRoutineByGlobalId(globalId)

    override fun getWorkoutByTag(tag: String) = tagToWorkoutMap[tag]?: super.getWorkoutByTag(tag)

    override fun getWorkoutByGlobalId(globalId: Long) = globalToWorkoutMap[globalId]?: super.getWorkoutByGlobalId(globalId)
}

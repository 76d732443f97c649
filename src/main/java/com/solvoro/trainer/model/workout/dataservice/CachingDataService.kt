/*
 * Serves exercises, routines, workouts and plans from four in-memory caches, each backed by the
 * DataService that a subclass returns from fallbackDataService(). Single-element lookups are
 * delegated to the cache, and list and count queries filter the cache's all list in memory.
 * Updates are written to the fallback first, then read back from it and stored through the cache's
 * put. Deletes and direct inserts take a cache's lock and edit its tag, local-id and global-id
 * maps together.
 */
package com.solvoro.trainer.model.workout.dataservice

import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.NamedElement
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout

abstract class CachingDataService : DataService() {

    /**
     * Each cache gets a lambda rather than a service, so the abstract fallbackDataService() is
     * called whenever that lambda runs, not while this base class is being initialized.
     */
    private val exerciseCache = ExerciseCache { fallbackDataService() }
    private val routineCache = RoutineCache { fallbackDataService() }
    private val workoutCache = WorkoutCache { fallbackDataService() }
    private val planCache = PlanCache { fallbackDataService() }

    /**
     * This supplies the backing store for all writes and for the caches' lambdas. Each write calls
     * it again rather than keeping a reference.
     */
    abstract fun fallbackDataService(): DataService

    /**
     * Tag and local-id lookups share an overloaded get on the cache, chosen by argument type;
     * global ids use the separate getByGlobalId.
     */
    override fun getExerciseByTag(tag: String): Exercise? =
        exerciseCache.get(tag)

    override fun getExerciseByLocalId(id: Long): Exercise? =
        exerciseCache.get(id)

    override fun getExerciseByGlobalId(globalId: Long): Exercise? =
        exerciseCache.getByGlobalId(globalId)

    override fun getRoutineByTag(tag: String): Routine? =
        routineCache.get(tag)

    override fun getRoutineByLocalId(id: Long): Routine? =
        routineCache.get(id)

    override fun getRoutineByGlobalId(globalId: Long): Routine? =
        routineCache.getByGlobalId(globalId)

    /**
     * The fallback is written first. On success the element is read back by its local id, so the
     * cache holds the stored version rather than the caller's object; on failure the lambda yields
     * null.
     */
    override fun updateRoutine(updatedValue: Routine): Boolean =
        routineCache.put {
            val service = fallbackDataService()
            if (service.updateRoutine(updatedValue)) {
                // The non-null cast assumes the fallback can find, by local id, the element it has
                // just updated.
                service.getRoutineByLocalId(updatedValue.id.local) as Routine
            } else {
                null
            }
        }

    // Only elements present in the cache are deleted from the fallback service.
    override fun deleteRoutineByGlobalId(globalId: Long): Boolean {
        // Holding the lock keeps the three maps consistent with each other. The fallback delete
        // also runs inside the lock, so other users of this cache wait for it to finish.
        synchronized(routineCache.lock) {
            // Removal starts from the global-id map because that is the key given, and the removed
            // element supplies the tag and local id for the other two maps. The cache entries stay
            // removed even if the fallback delete then returns false.
            val element = routineCache.globalIdToElementMap.remove(globalId)
            if (element != null) {
                routineCache.tagToElementMap.remove(element.id.tag)
                routineCache.idToElementMap.remove(element.id.local)
                return fallbackDataService().deleteRoutineByGlobalId(globalId)
            }
        }
        // This is reached only when no cached routine has this global id, and the fallback is not
        // consulted.
        return false
    }

    override fun allRoutines(): List<Routine> =
        routineCache.all

    override fun getOwnedRoutines(userId: Long): List<Routine> =
        routineCache.getOwned(userId)

    /**
     * Filtering runs over the cached list, so the result reflects only what the cache currently
     * holds.
     */
    override fun getThirdPartyRoutines(currentUserId: Long): List<Routine> =
        routineCache.all.filter { it.isThirdParty(currentUserId) }

    /**
     * Counts apply ownedByUser directly to the cached list, while getOwnedRoutines goes through
     * the cache's own getOwned.
     */
    override fun countOwnedRoutines(userId: Long): Long =
        routineCache.all.count { it.ownedByUser(userId) }.toLong()

    override fun countThirdPartyRoutines(currentUserId: Long): Long =
        routineCache.all.count { it.isThirdParty(currentUserId) }.toLong()

    /**
     * This follows the same write-through pattern as updateRoutine. The routine is read back by
     * the given local id, so the cached copy carries the new global id.
     */
    override fun updateRoutineGlobalId(localId: Long, globalId: Long): Boolean =
        routineCache.put {
            val service = fallbackDataService()
            if (service.updateRoutineGlobalId(localId, globalId)) {
                service.getRoutineByLocalId(localId) as Routine
            } else {
                null
            }
        }

    override fun allWorkouts(): List<Workout> =
        workoutCache.all

    override fun getOwnedWorkouts(userId: Long): List<Workout> =
        workoutCache.getOwned(userId)

    override fun getThirdPartyWorkouts(currentUserId: Long): List<Workout> =
        workoutCache.all.filter { it.isThirdParty(currentUserId) }

    override fun countOwnedWorkouts(userId: Long): Long =
        workoutCache.all.count { it.ownedByUser(userId) }.toLong()

    override fun countThirdPartyWorkouts(currentUserId: Long): Long =
        workoutCache.all.count { it.isThirdParty(currentUserId) }.toLong()

    override fun getWorkoutByTag(tag: String): Workout? =
        workoutCache.get(tag)

    override fun getWorkoutByLocalId(id: Long): Workout? =
        workoutCache.get(id)

    override fun getWorkoutByGlobalId(globalId: Long): Workout? =
        workoutCache.getByGlobalId(globalId)

    /**
     * Like updateRoutine, the fallback is written first, and the workout read back from it
     * replaces the cached one.
     */
    override fun updateWorkout(updatedValue: Workout): Boolean =
        workoutCache.put {
            val service = fallbackDataService()
            if (service.updateWorkout(updatedValue)) {
                service.getWorkoutByLocalId(updatedValue.id.local) as Workout
            } else {
                null
            }
        }

    override fun updateWorkoutGlobalId(localId: Long, globalId: Long): Boolean =
        workoutCache.put {
            val service = fallbackDataService()
            if (service.updateWorkoutGlobalId(localId, globalId)) {
                service.getWorkoutByLocalId(localId) as Workout
            } else {
                null
            }
        }

    /**
     * This uses the same lock-and-remove sequence as deleteRoutineByGlobalId, applied to the
     * workout cache.
     */
    override fun deleteWorkoutByGlobalId(globalId: Long): Boolean {
        synchronized(workoutCache.lock) {
            val element = workoutCache.globalIdToElementMap.remove(globalId)
            if (element != null) {
                workoutCache.tagToElementMap.remove(element.id.tag)
                workoutCache.idToElementMap.remove(element.id.local)
                return fallbackDataService().deleteWorkoutByGlobalId(globalId)
            }
        }
        return false
    }

    override fun allPlans(): List<WorkoutPlan> =
        planCache.all

    override fun getOwnedPlans(userId: Long): List<WorkoutPlan> =
        planCache.getOwned(userId)

    override fun getThirdPartyPlans(currentUserId: Long): List<WorkoutPlan> =
        planCache.all.filter { it.isThirdParty(currentUserId) }

    override fun countOwnedPlans(userId: Long): Long =
        planCache.all.count { it.ownedByUser(userId) }.toLong()

    override fun countThirdPartyPlans(currentUserId: Long): Long =
        planCache.all.count { it.isThirdParty(currentUserId) }.toLong()

    override fun getPlanByTag(tag: String): WorkoutPlan? =
        planCache.get(tag)

    override fun getPlanByLocalId(id: Long): WorkoutPlan? =
        planCache.get(id)

    override fun getPlanByGlobalId(globalId: Long): WorkoutPlan? =
        planCache.getByGlobalId(globalId)

    /**
     * The fallback is written first. The plan read back by its local id is what gets cached, and a
     * failed fallback update yields null.
     */
    override fun updatePlan(updatedValue: WorkoutPlan): Boolean =
        planCache.put {
            val service = fallbackDataService()
            if (service.updatePlan(updatedValue)) {
                service.getPlanByLocalId(updatedValue.id.local) as WorkoutPlan
            } else {
                null
            }
        }

    override fun updatePlanGlobalId(localId: Long, globalId: Long): Boolean =
        planCache.put {
            val service = fallbackDataService()
            if (service.updatePlanGlobalId(localId, globalId)) {
                service.getPlanByLocalId(localId) as WorkoutPlan
            } else {
                null
            }
        }

    /**
     * An uncached plan returns false here without the fallback being touched.
     */
    override fun deletePlanByGlobalId(globalId: Long): Boolean {
        synchronized(planCache.lock) {
            val element = planCache.globalIdToElementMap.remove(globalId)
            if (element != null) {
                planCache.tagToElementMap.remove(element.id.tag)
                planCache.idToElementMap.remove(element.id.local)
                return fallbackDataService().deletePlanByGlobalId(globalId)
            }
        }
        return false
    }

    override fun updateExercise(updatedValue: Exercise): Boolean =
        exerciseCache.put {
            val service = fallbackDataService()
            if (service.updateExercise(updatedValue)) {
                service.getExerciseByLocalId(updatedValue.id.local) as Exercise
            } else {
                null
            }
        }

    /**
     * An exercise that is missing from the cache is never deleted from the fallback. A cached one
     * loses all three map entries before the fallback is asked.
     */
    override fun deleteExerciseByGlobalId(globalId: Long): Boolean {
        synchronized(exerciseCache.lock) {
            val element = exerciseCache.globalIdToElementMap.remove(globalId)
            if (element != null) {
                exerciseCache.tagToElementMap.remove(element.id.tag)
                exerciseCache.idToElementMap.remove(element.id.local)
                return fallbackDataService().deleteExerciseByGlobalId(globalId)
            }
        }
        return false
    }

    override fun allExercises(): List<Exercise> =
            exerciseCache.all

    override fun getOwnedExercises(userId: Long): List<Exercise> =
        exerciseCache.getOwned(userId)

    override fun getThirdPartyExercises(currentUserId: Long): List<Exercise> =
        exerciseCache.all.filter { it.isThirdParty(currentUserId) }

    override fun countOwnedExercises(userId: Long): Long =
        exerciseCache.all.count { it.ownedByUser(userId) }.toLong()

    override fun countThirdPartyExercises(currentUserId: Long): Long =
        exerciseCache.all.count { it.isThirdParty(currentUserId) }.toLong()

    override fun updateExerciseGlobalId(localId: Long, globalId: Long): Boolean =
        exerciseCache.put {
            val service = fallbackDataService()
            if (service.updateExerciseGlobalId(localId, globalId)) {
                service.getExerciseByLocalId(localId) as Exercise
            } else {
                null
            }
        }

    /**
     * The caches are cleared one at a time with no shared lock, so a concurrent reader can find
     * some caches already empty while others still hold entries.
     */
    fun invalidateCache() {
        invalidateExerciseCache()
        invalidateRoutineCache()
        invalidateWorkoutCache()
        invalidatePlanCache()
    }

    fun invalidateExerciseCache() = exerciseCache.clear()
    fun invalidateRoutineCache() = routineCache.clear()
    fun invalidateWorkoutCache() = workoutCache.clear()
    fun invalidatePlanCache() = planCache.clear()

    /**
     * Inserts an element straight into the matching cache without writing it to the fallback.
     * putNoLock is called with that cache's lock held, as the delete methods do. A NamedElement of
     * any other type matches no branch and is ignored.
     */
    fun cacheInMemory(element: NamedElement) {
        when (element) {
            is Exercise ->
                synchronized(exerciseCache.lock) {
                    exerciseCache.putNoLock(element)
                }
            is Routine ->
                synchronized(routineCache.lock) {
                    routineCache.putNoLock(element)
                }
            is Workout ->
                synchronized(workoutCache.lock) {
                    workoutCache.putNoLock(element)
                }
            is WorkoutPlan ->
                synchronized(planCache.lock) {
                    planCache.putNoLock(element)
                }
        }
    }
}

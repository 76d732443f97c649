/*
 * Caches workouts, routines and exercises on disk through a Settings store, keeping one
 * JSON-encoded map per element type under that type's name. A save converts the element to its
 * JSON form and stamps it with the current time. It then reads the whole map for that type,
 * updates it, trims it to the newest entries and writes it back. A read decodes the same map and
 * converts the matching entry back into a model object. All disk work runs on the IO dispatcher,
 * and load, decode and store errors are swallowed, so a failed read yields null and a failed save
 * leaves the stored data unchanged.
 */
package com.solvoro.trainer.ui.main.profile.network

import com.solvoro.trainer.model.state.StateBase
import com.solvoro.trainer.model.state.createSettings
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import com.solvoro.trainer.model.workout.serialize.JsonWorkout
import com.solvoro.trainer.model.workout.workout.Workout
import com.russhwolf.settings.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

// Disk cache for individual elements (Workout, Routine, Exercise)
// Each element type is stored as one JSON map under its type name
class ElementsDiskCache(settings: Settings = createSettings(CACHE_FILE_PATH)) : StateBase(settings) {
    companion object {
        private const val CACHE_FILE_PATH = "elements_cache"
        /**
         * The cap applies to each type's map separately; when a save pushes a map to 1001 entries,
         * the entry with the oldest timestamp is dropped.
         */
        private const val MAX_CACHE_SIZE = 1000 // Maximum number of elements to cache per type
    }

    /**
     * One mutex is shared by all three save paths and held from load through write. Without it,
     * two concurrent saves could both read the old map, and the later write would drop the other's
     * entry. Reads do not take the lock.
     */
    private val saveMutex = Mutex()

    suspend fun getCachedElement(
        id: Long,
        type: ElementType
    ): ElementInfo? {
        // Element types other than these three return null without touching disk.
        return when (type) {
            ElementType.Exercise -> getCachedExercise(id)
            ElementType.Routine -> getCachedRoutine(id)
            ElementType.Workout -> getCachedWorkout(id)
            else -> null
        }
    }

    suspend fun <T: ElementInfo> saveToCache(id: Long, element: T) {
        // Dispatch is on the runtime class, and any other ElementInfo subtype is ignored. The map
        // key is the given id, not one read from the element.
        when (element) {
            is Exercise -> saveCachedExercise(id, element)
            is Routine -> saveCachedRoutine(id, element)
            is Workout -> saveCachedWorkout(id, element)
            else -> {}
        }
    }

    suspend fun saveCachedWorkout(id: Long, workout: Workout) {
        withContext(Dispatchers.IO) { saveMutex.withLock {
            try {
                val cache = loadWorkoutsCache()
                // A copy is made because the decoded map is read-only; saving an id that already
                // exists replaces its entry and refreshes its timestamp.
                val mutableWorkouts = cache.workouts.toMutableMap()

                // Add/update this workout
                val cachedWorkout = CachedWorkout(
                    workout = JsonWorkout.convert(workout),
                    ts = DateTimeUtils.nowMillis()
                )
                mutableWorkouts[id] = cachedWorkout

                // Keep only the most recently saved entries if needed
                val finalWorkouts = if (mutableWorkouts.size > MAX_CACHE_SIZE) {
                    // Sort by timestamp (most recent first)
                    val sorted = mutableWorkouts.entries.sortedByDescending { it.value.ts }
                    // After a descending sort by ts, take keeps the newest 1000. Each save adds at
                    // most one entry, so at most one old entry is removed per call.
                    sorted.take(MAX_CACHE_SIZE).associate { it.key to it.value }
                } else {
                    mutableWorkouts
                }

                val updatedCache = WorkoutsDiskCache(workouts = finalWorkouts)
                // saveWorkoutsCache catches its own errors, so a failed write keeps whatever map
                // was stored before.
                saveWorkoutsCache(updatedCache)
            } catch (e: Exception) {
                // Silently ignore cache save errors
            }
        } }
    }

    suspend fun getCachedWorkout(id: Long): Workout? {
        // Returns null when the map is absent, the id is missing, or decoding or conversion throws
        // inside the shared helper.
        return getCachedElement<Workout, WorkoutsDiskCache>(ElementType.Workout) { workoutsCache ->
            workoutsCache.workouts[id]?.workout?.convert()
        }
    }

    suspend fun saveCachedRoutine(id: Long, routine: Routine) {
        withContext(Dispatchers.IO) { saveMutex.withLock {
            try {
                val cache = loadRoutinesCache()
                val mutableRoutines = cache.routines.toMutableMap()

                // Add/update this routine
                val cachedRoutine = CachedRoutine(
                    routine = JsonTrainingElement.convert(routine),
                    ts = DateTimeUtils.nowMillis()
                )
                mutableRoutines[id] = cachedRoutine

                // Keep only the most recently saved entries if needed
                val finalRoutines = if (mutableRoutines.size > MAX_CACHE_SIZE) {
                    val sorted = mutableRoutines.entries.sortedByDescending { it.value.ts }
                    sorted.take(MAX_CACHE_SIZE).associate { it.key to it.value }
                } else {
                    mutableRoutines
                }

                val updatedCache = RoutinesDiskCache(routines = finalRoutines)
                saveRoutinesCache(updatedCache)
            } catch (e: Exception) {
                // Silently ignore cache save errors
            }
        } }
    }

    suspend fun getCachedRoutine(id: Long): Routine? {
        // The stored entry converts to a general training element, so the safe cast turns an entry
        // that is not a Routine into null instead of an exception.
        return getCachedElement<Routine, RoutinesDiskCache>(ElementType.Routine) { routinesCache ->
            routinesCache.routines[id]?.routine?.convert() as? Routine
        }
    }

    suspend fun saveCachedExercise(id: Long, exercise: Exercise) {
        withContext(Dispatchers.IO) { saveMutex.withLock {
            try {
                val cache = loadExercisesCache()
                val mutableExercises = cache.exercises.toMutableMap()

                // Add/update this exercise
                val cachedExercise = CachedExercise(
                    exercise = JsonTrainingElement.convert(exercise),
                    ts = DateTimeUtils.nowMillis()
                )
                mutableExercises[id] = cachedExercise

                // Keep only the most recently saved entries if needed
                val finalExercises = if (mutableExercises.size > MAX_CACHE_SIZE) {
                    val sorted = mutableExercises.entries.sortedByDescending { it.value.ts }
                    sorted.take(MAX_CACHE_SIZE).associate { it.key to it.value }
                } else {
                    mutableExercises
                }

                val updatedCache = ExercisesDiskCache(exercises = finalExercises)
                saveExercisesCache(updatedCache)
            } catch (e: Exception) {
                // Silently ignore cache save errors
            }
        } }
    }

    suspend fun getCachedExercise(id: Long): Exercise? {
        return getCachedElement<Exercise, ExercisesDiskCache>(ElementType.Exercise) { exercisesCache ->
            exercisesCache.exercises[id]?.exercise?.convert() as? Exercise
        }
    }

    /**
     * The function is inline with a reified C so that loadElementsCache can decode to the concrete
     * map type. Any exception thrown by the lookup lambda, such as a failed conversion, also
     * becomes null.
     */
    private suspend inline fun <T, reified C> getCachedElement(type: ElementType, crossinline getFromCache: (C) -> T?): T? {
        return withContext(Dispatchers.IO) {
            try {
                val cache = loadElementsCache<C>(type)
                cache?.let { getFromCache(it) }
            } catch (e: Exception) {
                null
            }
        }
    }

    fun clearCache() {
        clear()
    }

    private suspend fun loadWorkoutsCache(): WorkoutsDiskCache {
        // A missing or undecodable map becomes an empty cache. The next save then writes a map
        // holding only the new entry, replacing the unreadable data.
        return loadElementsCache<WorkoutsDiskCache>(ElementType.Workout)
            ?: WorkoutsDiskCache()
    }

    private suspend fun saveWorkoutsCache(cache: WorkoutsDiskCache) {
        return saveElementsCache<WorkoutsDiskCache>(cache, ElementType.Workout)
    }

    private suspend fun loadRoutinesCache(): RoutinesDiskCache {
        return loadElementsCache<RoutinesDiskCache>(ElementType.Routine)
            ?: RoutinesDiskCache()
    }

    private suspend fun saveRoutinesCache(cache: RoutinesDiskCache) {
        return saveElementsCache<RoutinesDiskCache>(cache, ElementType.Routine)
    }

    private suspend fun loadExercisesCache(): ExercisesDiskCache {
        return loadElementsCache<ExercisesDiskCache>(ElementType.Exercise)
            ?: ExercisesDiskCache()
    }

    private suspend inline fun <reified T>loadElementsCache(type: ElementType): T? {
        return withContext(Dispatchers.IO) {
            try {
                // The key is the enum constant's name, so each type occupies its own entry; an
                // absent key returns the empty default and is treated as no cache.
                val cacheJson = getString(type.name, "")
                // Decode failures from malformed or incompatible JSON are caught below and
                // reported as null.
                if (cacheJson.isEmpty()) null else TtJson.liberal.decodeFromString<T>(cacheJson)
            } catch (e: Exception) {
                null
            }
        }
    }

    private suspend fun saveExercisesCache(cache: ExercisesDiskCache) {
        return saveElementsCache<ExercisesDiskCache>(cache, ElementType.Exercise)
    }

    private suspend inline fun <reified T>saveElementsCache(cache: T, type: ElementType) {
        withContext(Dispatchers.IO) {
            try {
                // The entire map for the type is encoded and rewritten on every save, so each
                // write grows with the number of cached entries, up to the cap.
                val cacheJson = TtJson.liberal.encodeToString<T>(cache)
                putString(type.name, cacheJson)
            } catch (e: Exception) {
                // Silently ignore cache save errors
            }
        }
    }
}

/*
 * Aggregates workout sessions into per-exercise, per-routine and per-workout statistics, plus
 * totals, averages and muscle involvement. Callers run processSessions first and then
 * calculateAverageAndMuscles; fromSessions does both in that order, because averages and muscle
 * weights depend on the counts gathered first. During processing, result values go straight into
 * each element's stats. Session ids per element and per workout are gathered in a SessionsCounter,
 * and their collection sizes are added to the session counts at the end. The ranked lists and
 * usage maps are later read from these same maps.
 */
package com.solvoro.trainer.model.statistics

import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.InvolvedMuscles
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import kotlinx.serialization.Serializable

/**
 * The maps default to linkedMapOf, so they keep insertion order. Because sortedByDescending is
 * stable, tied elements in the top lists stay in first-seen order.
 */
@Serializable
data class StatisticsData(
    var sessions: Int = 0,
    val exercises: MutableMap<Long, ElementStats> = linkedMapOf(),
    val routines: MutableMap<Long, ElementStats> = linkedMapOf(),
    val workouts: MutableMap<Long, ElementStats> = linkedMapOf(),

    var total: Summary = Summary(),
    var avg: Summary = Summary(),
    var muscles: InvolvedMuscles = InvolvedMuscles(),
) {

    /**
     * Chooses which id, local or global, keys every map. Only that kind is read for sessions,
     * results and workouts.
     */
    enum class IdType {
        Local,
        Global,
    }

    fun processSessions(workoutSessions: List<WorkoutSession>, idUsage: IdType) {
        // Every input session is counted, including ones skipped below for lacking a global id,
        // and averages divide by this full count.
        sessions += workoutSessions.size
        val sessionsCounter = SessionsCounter()

        for (session in workoutSessions) {
            val sessionId = if (idUsage == IdType.Local) {
                session.id.local
            } else {
                // With Global, a session without a global id is skipped entirely: its results,
                // workout and duration are ignored, though it was already added to sessions.
                session.id.global ?: continue
            }

            for (result in session.results) {
                val elementId = if (idUsage == IdType.Local) {
                    result.elementId.local
                } else {
                    result.elementId.global
                }

                // A result whose chosen id is null adds no element stats and no session count, but
                // its values still reach the totals.
                if (elementId != null) {
                    addElementFromResult(elementId, result.type, result.values)
                    sessionsCounter.addResult(elementId, result.type, sessionId)
                }

                // Results count towards the total even without a usable element id
                total.results.accumulate(result.values)
            }

            val workoutId = if (idUsage == IdType.Local) {
                session.workoutId.local
            } else {
                session.workoutId.global
            }
            // A null workout id leaves the session out of workout counts only.
            if (workoutId != null) {
                sessionsCounter.addSession(sessionId, workoutId)
            }
            // A duration outside 0..MAX_SESSION_DURATION is left out of the total, yet its session
            // still counts in sessions, which lowers the average.
            if (session.duration in 0..MAX_SESSION_DURATION) {
                total.duration += session.duration
            }
        }

        // Session counts are added to existing ones, so processing the same sessions twice doubles
        // them.
        updateSessionsCount(sessionsCounter)
    }

    fun calculateAverageAndMuscles(
        elementById: (Long, ElementType) -> TrainingElement?
    ) {
        // Both averages fall back to zero values when no session was processed, which avoids
        // dividing by zero.
        avg.duration = if (sessions > 0) total.duration / sessions else 0
        avg.results = if (sessions > 0) total.results / sessions else Values()
        // Muscle weights come from per-element session counts, so this must run after
        // processSessions.
        muscles = InvolvedMuscles(
            getInvolvedMuscles(exercises, routines, elementById).normalized()
        )
    }

    fun addElementFromResult(id: Long, type: ElementType, result: Values) {
        if (type == ElementType.Exercise) {
            exercises.addResult(id, result)
        } else {
            routines.addResult(id, result)
        }
    }

    private fun MutableMap<Long, ElementStats>.addResult(id: Long, result: Values) {
        getInfo(id).accumulate(result)
    }

    private fun MutableMap<Long, ElementStats>.getInfo(id: Long): ElementStats {
        return getOrPut(id) { ElementStats() }
    }

    /**
     * Ranks by total sets and returns every entry, not a truncated list.
     */
    private fun Map<Long, ElementStats>.getTop(): List<ItemWithStats> {
        return asSequence()
            .sortedByDescending { it.value.results.sets }
            .map { ItemWithStats(it.key, it.value) }
            .toList()
    }

    /**
     * Ranks by session count rather than by sets.
     */
    private fun Map<Long, ElementStats>.getTopBySession(): List<ItemWithStats> {
        return asSequence()
            .sortedByDescending { it.value.sessions }
            .map { ItemWithStats(it.key, it.value) }
            .toList()
    }

    /**
     * Workouts are not included in this count.
     */
    fun size(): Int = exercises.size + routines.size

    fun getTopExercises(): List<ItemWithStats> {
        return exercises.getTop()
    }

    fun getTopRoutines(): List<ItemWithStats> {
        return routines.getTop()
    }

    fun getTopWorkouts(): List<ItemWithStats> {
        return workouts.getTopBySession()
    }

    /**
     * getOrPut creates an entry for an id the maps have not seen yet, so it still gets its session
     * count.
     */
    fun updateSessionsCount(sessionsCounter: SessionsCounter) {
        sessionsCounter.exerciseSessions.forEach { (id, sessions) ->
            exercises.getOrPut(id) { ElementStats() }.let {
                it.sessions += sessions.size
            }
        }

        sessionsCounter.routineSessions.forEach { (id, sessions) ->
            routines.getOrPut(id) { ElementStats() }.let {
                it.sessions += sessions.size
            }
        }

        sessionsCounter.workouts.forEach { (id, sessions) ->
            workouts.getOrPut(id) { ElementStats() }.let {
                it.sessions += sessions.size
            }
        }
    }

    /**
     * Exercises and routines map to total sets, while workouts map to session count. Each
     * LinkedHashMap keeps its source map's order.
     */
    fun getElementsByUsage(): ElementsUsage {
        return ElementsUsage(
            exercises = exercises.entries.associateTo(LinkedHashMap(exercises.size)) { (id, info) ->
                id to info.results.sets
            },
            routines = routines.entries.associateTo(LinkedHashMap(routines.size)) { (id, info) ->
                id to info.results.sets
            },
            workouts = workouts.entries.associateTo(LinkedHashMap(workouts.size)) { (id, info) ->
                id to info.sessions
            },
        )
    }

    companion object {
        /**
         * 24 * 3600 gives 86,400, and the * 1L makes the constant a Long.
         */
        const val MAX_SESSION_DURATION = 24 * 3600 * 1L

        fun fromSessions(
            sessions: List<WorkoutSession>,
            idUsage: IdType,
            elementById: (Long, ElementType) -> TrainingElement?,
        ): StatisticsData {
            val data = StatisticsData()

            data.processSessions(sessions, idUsage)

            data.calculateAverageAndMuscles(elementById)

            return data
        }

        /**
         * Elements that elementById cannot find are skipped. Each found element's
         * musclesInvolveRate is added weighted by its session count, not its set count.
         */
        fun getInvolvedMuscles(
            exercises: Map<Long, ElementStats>,
            routines: Map<Long, ElementStats>,
            elementById: (Long, ElementType) -> TrainingElement?,
        ): InvolvedMuscles {
            val muscles = InvolvedMuscles()

            // Exercises
            exercises.forEach { (id, informationPair) ->
                val exercise = elementById(id, ElementType.Exercise) ?: return@forEach
                muscles.addAll(exercise.musclesInvolveRate, informationPair.sessions)
            }

            // Routines
            routines.forEach { (id, informationPair) ->
                val routine = elementById(id, ElementType.Routine) ?: return@forEach
                muscles.addAll(routine.musclesInvolveRate, informationPair.sessions)
            }
            return muscles
        }
    }
}

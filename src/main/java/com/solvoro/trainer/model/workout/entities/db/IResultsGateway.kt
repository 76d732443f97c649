/*
 * Stores element results and supports sync by global id. It covers adding results for a user or
 * for a session, fetching and deleting them by id, and range queries by element and datetime. It
 * also answers best-value queries and lists or deletes results per exercise, routine or session.
 */
package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.requirements.ResultType
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

interface IResultsGateway: ISyncableTableGateway<ElementResult> {
    /**
     * This overload names the user explicitly, while the next one does not; both return an
     * ElementResult.
     */
    fun addResult(userId: Long, result: ElementResult): ElementResult
    fun addResult(result: ElementResult): ElementResult
    fun setResultForSession(sessionId: Long, result: ElementResult): ElementResult
    /**
     * Returns null when no result has this id.
     */
    fun getResult(id: Long): ElementResult?
    fun deleteResult(id: Long)
    fun getResultsForElement(element: ElementInfo, start: LocalDateTime, end: LocalDateTime): List<ElementResult>
    /**
     * params fixes the values a match must have.
     */
    fun getResultWithFixedParams(element: ElementInfo,
                                type: ResultType,
                                measurementType: MeasurementType,
                                params: Values,
                                period: TimePeriod): ElementResult?
    fun getMaxRepsWithParams(element: ElementInfo, weightMin: Long, weightMax: Long): Long
    /**
     * This mirrors getMaxRepsWithParams with the roles swapped: it bounds reps and returns a
     * weight as a non-null Long.
     */
    fun getMaxWeightWithParams(element: ElementInfo, repsMin: Long, repsMax: Long): Long
    fun getResultsForExercise(exerciseId: Long): List<ElementResult>
    fun getResultsForRoutine(routineId: Long): List<ElementResult>
    fun getResultsForSession(sessionId: Long): List<ElementResult>
    fun getActivityInfoForDate(date: LocalDate): List<ElementResult>
    /**
     * Returns a list of results rather than a single number.
     */
    fun getMaxRepsForSession(element: ElementInfo, start: LocalDateTime, end: LocalDateTime): List<ElementResult>
    /**
     * Each of these deletes by the owner's local id and returns nothing.
     */
    fun deleteResultsForSession(sessionId: Long)
    fun deleteResultsForExercise(exerciseId: Long)
    fun deleteResultsForRoutine(routineId: Long)
}

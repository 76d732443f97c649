/*
 * Stores and reads one user's workout results through the generated result queries, wrapping most
 * calls in the inherited accessLock so they run one at a time. Writes clamp negative measurements
 * to zero, insert the row, then read back the highest local id for that user to build the returned
 * result. Reads map rows into results and then fill in each referenced element's missing global
 * id, tag and owner from ClientCachingDataService. Lookups by element first resolve a missing
 * local id the same way. The fixed-parameter record query is built as raw SQL and run on a newly
 * created driver, which is closed afterwards.
 */
package com.solvoro.trainer.model.dal.gateway.result

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.dal.createTrainerDbDriver
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.dal.driverFactory
import com.solvoro.trainer.model.dal.gateway.DatedEntityGateway
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.IResultsGateway
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.requirements.ResultType
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

class ResultsGateway(trainerDb: TrainerDb, user: User) : DatedEntityGateway<ElementResult>(trainerDb, user),
    IResultsGateway {

    /**
     * These string pieces are joined into the raw SQL built by getPrParameters and
     * getResultWithFixedParams.
     */
    companion object {
        const val And = " AND "
        const val EqualsValue = " = ? "
        const val DescendingOrder = " desc"

        /**
         * Builds an equality filter from the measurements in the order params.toList() gives them.
         * Each column name is the lowercase measurement name, and each value is passed as a string
         * argument. For example, weight 100 and reps 5 give "weight = ?  AND  reps = ? " with the
         * arguments "100" and "5".
         */
        private fun getPrParameters(params: Values): Query {
            // An empty selection tells getResultWithFixedParams to leave out the AND that would
            // join it to the rest of the filter.
            if (params.isEmpty()) return Query("", ArrayList())
            val selectionArgs: MutableList<String> = ArrayList()
            val query = StringBuilder()
            val items = params.toList()
            for (i in items.indices) {
                query.append(items[i].measurement.name.lowercase()).append(EqualsValue)
                // The AND goes only between items, so the filter never ends with a dangling AND.
                if (i != items.size - 1) query.append(And)
                selectionArgs.add(items[i].value.toString())
            }
            return Query(query.toString(), selectionArgs)
        }

        data class Query(var selection: String, val selectionArgs: List<String>)
    }

    override fun addResult(result: ElementResult): ElementResult {
        return addResult(user.id, result)
    }

    /**
     * Stores the row under the given userId rather than the gateway's own user. The calling thread
     * holds the lock across both the insert and the id read-back.
     */
    override fun addResult(userId: Long, result: ElementResult): ElementResult = synchronized(accessLock) {
        val correctedValues = nonNegativeValues(result.values)
        trainerDb.resultsQueries.addResult(
            result.id.global, userId, result.elementId.local,
            result.type.id.toLong(), result.sessionId, result.datetime.toEpochMilliseconds(),
            correctedValues[MeasurementType.Time], correctedValues[MeasurementType.Reps],
            correctedValues[MeasurementType.Weight], correctedValues[MeasurementType.Distance],
            result.lastModified.toEpochMilliseconds()
        )
        // The new local id is read back as the highest id stored for this user, and becomes -1 if
        // the query returns null.
        val newId = trainerDb.resultsQueries.lastResultId(userId).executeAsOne().MAX ?: -1L
        // The result handed back is a new object that carries the clamped values. Its element
        // reference has been filled from the data service.
        return updateElementRefGlobalId(
            ElementResult(
                id = Id(newId, result.id.global, userId), datetime = result.datetime, elementId = result.elementId,
                type = result.type, sessionId = result.sessionId, values = correctedValues,
                lastModified = result.lastModified
            )
        )
    }

    /**
     * Copies every entry and replaces negatives with zero, so reps of -3 are stored as 0. No key
     * is dropped.
     */
    private fun nonNegativeValues(values: Values): Values = Values().apply {
        for (currentEntry in values) {
            if (currentEntry.value >= 0) {
                this[currentEntry.key] = currentEntry.value
            } else {
                this[currentEntry.key] = 0L
            }
        }
    }

    override fun getResult(id: Long): ElementResult = synchronized(accessLock) {
        // A missing row, or a row owned by another user, gives ElementResult.emptyResult() instead
        // of null.
        return trainerDb.resultsQueries.getResult(id, user.id, ::toResult).executeAsOneOrNull()
            ?: ElementResult.emptyResult()
    }

    /**
     * Mutates the passed result. The local element id is resolved from its global id, or its tag
     * when there is no global id, before the insert, because addResult stores elementId.local.
     */
    override fun setResultForSession(sessionId: Long, result: ElementResult): ElementResult = synchronized(accessLock) {
        result.sessionId = sessionId
        // This must run before addResult, because a result known only by global id or tag still
        // has local -1 at this point.
        updateElementRefFromGlobalId(result, ClientCachingDataService)
        return addResult(result)
    }

    override fun deleteResult(id: Long): Unit = synchronized(accessLock) {
        trainerDb.resultsQueries.deleteResult(id, user.id)
    }

    override fun deleteResultsForExercise(exerciseId: Long): Unit = synchronized(accessLock) {
        // The element type keeps an exercise and a routine that share a local id apart.
        trainerDb.resultsQueries.deleteResultsForElement(user.id, exerciseId, ElementType.Exercise.id.toLong())
    }

    override fun deleteResultsForRoutine(routineId: Long): Unit = synchronized(accessLock) {
        trainerDb.resultsQueries.deleteResultsForElement(user.id, routineId, ElementType.Routine.id.toLong())
    }

    override fun deleteResultsForSession(sessionId: Long): Unit = synchronized(accessLock) {
        trainerDb.resultsQueries.deleteResultsBySessionId(user.id, sessionId)
    }

    override fun getActivityInfoForDate(date: LocalDate): List<ElementResult> = synchronized(accessLock) {
        // The day's bounds are converted with the local time zone, so "the day" follows the
        // device's zone rather than UTC.
        val startDate = DateTimeUtils.millisOfLocalTz(DateTimeUtils.getDayBeginning(date))
        val endDate = DateTimeUtils.millisOfLocalTz(DateTimeUtils.getDayEnd(date))
        return updateElementRefGlobalIds(
            trainerDb.resultsQueries.getResultsForDateTimeRange(user.id, startDate, endDate, ::toResult)
                .executeAsList()
        )
    }

    override fun getResultsForExercise(exerciseId: Long): List<ElementResult> = synchronized(accessLock) {
        return updateElementRefGlobalIds(
            trainerDb.resultsQueries.getAllResultsForElement(user.id, exerciseId, ElementType.Exercise.id.toLong(), ::toResult)
                .executeAsList()
        )
    }

    override fun getResultsForElement(element: ElementInfo, start: LocalDateTime, end: LocalDateTime): List<ElementResult> = synchronized(accessLock) {
        // If the element cannot be resolved, the original element is used with its local id still
        // -1.
        var elementInfo = updateElementRef(element, ClientCachingDataService)
        return updateElementRefGlobalIds(trainerDb.resultsQueries.getResultsForElement(user.id, elementInfo.id.local, elementInfo.type.id.toLong(), DateTimeUtils.millisOfLocalTz(start), DateTimeUtils.millisOfLocalTz(end), ::toResult).executeAsList())
    }

    override fun getResultsForRoutine(routineId: Long): List<ElementResult> = synchronized(accessLock) {
        return updateElementRefGlobalIds(
            trainerDb.resultsQueries.getAllResultsForElement(user.id, routineId, ElementType.Routine.id.toLong(), ::toResult)
                .executeAsList()
        )
    }

    override fun getResultsForSession(sessionId: Long): List<ElementResult> = synchronized(accessLock) {
        return updateElementRefGlobalIds(
            trainerDb.resultsQueries.getResultsBySessionId(user.id, sessionId, ::toResult)
                .executeAsList()
        )
    }


    override fun getMaxRepsForSession(element: ElementInfo, start: LocalDateTime, end: LocalDateTime): List<ElementResult> = synchronized(accessLock) {
        val startTimestamp = DateTimeUtils.millisOfLocalTz(start)
        val endTimestamp = DateTimeUtils.millisOfLocalTz(end)
        val updatedElement = updateElementRef(element, ClientCachingDataService)

        return updateElementRefGlobalIds(
            trainerDb.resultsQueries.maxRepsPerSession(
                user.id, updatedElement.id.local, updatedElement.type.id.toLong(),
                startTimestamp, endTimestamp, ::toResult
            ).executeAsList()
        )
    }
    /**
     * Returns -1 when the MAX aggregate comes back null, for example when no result falls in the
     * weight range.
     */
    override fun getMaxRepsWithParams(element: ElementInfo, weightMin: Long, weightMax: Long): Long = synchronized(accessLock) {
        val elementInfo = updateElementRef(element, ClientCachingDataService)
        return trainerDb.resultsQueries.getMaxRepsWithParams(
            user.id, elementInfo.id.local, elementInfo.type.id.toLong(), weightMin, weightMax
        ).executeAsOne().MAX ?: -1L
    }

    override fun getMaxWeightWithParams(element: ElementInfo, repsMin: Long, repsMax: Long): Long = synchronized(accessLock) {
        val updatedElement = updateElementRef(element, ClientCachingDataService)
        return trainerDb.resultsQueries.getMaxWeightWithParams(
            user.id, updatedElement.id.local, updatedElement.type.id.toLong(), repsMin, repsMax
        ).executeAsOne().MAX ?: -1
    }

    /**
     * The parameter order follows the columns of the generated result queries. A null session id
     * becomes -1.
     */
    private fun toResult(
        id: Long, globalId: Long?, userId: Long, elementId: Long, type: Long, sessionId: Long?,
        datetime: Long, time: Long?, reps: Long?, weight: Long?, distance: Long?, lastModified: Long
    ) = ElementResult(
        id = Id(id, globalId, userId),
        datetime = Instant.fromEpochMilliseconds(datetime),
        elementId = ElementId(elementId),
        type = ElementType.getById(type),
        sessionId = sessionId ?: -1,
        values = Values(time, reps, weight, distance),
        lastModified = Instant.fromEpochMilliseconds(lastModified)
    )

    /**
     * Changes the results in place and returns the same list, so callers see the filled references
     * on their own objects.
     */
    private fun updateElementRefGlobalIds(results: List<ElementResult>): List<ElementResult> {
        val dataService = ClientCachingDataService
        results.forEach { updateElementRefGlobalId(it, dataService) }
        return results
    }

    private fun updateElementRefGlobalId(result: ElementResult) = updateElementRefGlobalId(result, ClientCachingDataService)
    /**
     * Only results that lack a global id are looked up. If no element is found, global stays null,
     * tag becomes "" and userId becomes -1.
     */
    private fun updateElementRefGlobalId(result: ElementResult, dataService: DataService): ElementResult = result.apply {
        if (elementId.global == null) {
            val global = dataService.getTrainingElementByLocalId(
                elementId.local,
                type
            )
            elementId.global = global?.id?.global
            elementId.tag = global?.id?.tag ?: ""
            elementId.userId = global?.id?.userId ?: -1L
        }
    }

    /**
     * Runs only when the local id is -1, and resolves it through getTrainingElement. If nothing is
     * found, the fields reset to -1, "" and -1.
     */
    private fun updateElementRefFromGlobalId(result: ElementResult, dataService: DataService): ElementResult = result.apply {
        if (elementId.local == -1L) {
            val local = dataService.getTrainingElement(elementId, type)
            elementId.local = local?.id?.local ?: -1L
            elementId.tag = local?.id?.tag ?: ""
            elementId.userId = local?.id?.userId ?: -1L
        }
    }

    /**
     * An element that already has a local id is returned unchanged. Otherwise the global id is
     * tried first, then the tag. If neither lookup finds anything, the input element comes back.
     */
    private fun updateElementRef(element: ElementInfo, dataService: DataService): ElementInfo {
        if (element.id.local != -1L) return element
        val realElement = if (element.id.global != null) dataService.getTrainingElementByGlobalId(
            element.id.global ?: -1L,
            element.type
        )
        else dataService.getElementByTag(element.id.tag, element.type)
        if (realElement != null) return realElement
        return element
    }

    /**
     * Unlike the other methods, this one does not take accessLock. It uses its own driver instead
     * of trainerDb.
     */
    override fun getResultWithFixedParams(
        element: ElementInfo, type: ResultType, measurementType: MeasurementType,
        params: Values, period: TimePeriod
    ): ElementResult? {
        val query = getPrParameters(params)
        val elementInfo = updateElementRef(element, ClientCachingDataService)
        // The period bounds are written into the SQL as numbers, and both ends are inclusive.
        val periodSelection = "datetime >= ${DateTimeUtils.millisOfLocalTz(period.start)} AND datetime <= ${DateTimeUtils.millisOfLocalTz(period.end)}"
        val driver = createTrainerDbDriver(driverFactory)
        try {
            // Selects the newest row of this element inside the period where every params column
            // equals its value. The measurement column must also equal the aggregate named by the
            // lowercase ResultType over the whole period. For example, Weight with a type named
            // Max and params reps=5 finds the latest set with reps 5 whose weight equals
            // max(weight). The subquery does not apply params, so a record set at other reps
            // yields no row.
            return driver.executeQuery(
                identifier = 1, mapper = ::customMapper, parameters = query.selectionArgs.size,
                sql = "SELECT * from results WHERE user_id=${user.id} AND element_type=${elementInfo.type.id} AND element_id=${elementInfo.id.local} AND " +
                        query.selection + (if (query.selection.isNotEmpty()) And else "") + "${measurementType.name.lowercase()}=" +
                        "(SELECT ${type.name.lowercase()}(${measurementType.name.lowercase()}) from results WHERE user_id=${user.id}" +
                        " AND element_type=${elementInfo.type.id} AND element_id=${elementInfo.id.local} AND " +
                        periodSelection + ")" + And + periodSelection
                        + " ORDER BY datetime DESC LIMIT 1",
                binders = { query.selectionArgs.forEachIndexed { index, arg -> bindString(index, arg) } }
            ).value
        } finally {
            // The driver is closed even when the query throws, because a new one is created on
            // every call.
            driver.close()
        }
    }

    override fun deleteEntityByGlobalId(globalId: Long): Boolean = synchronized(accessLock) {
        // Matches on the global id alone, with no user filter. The method returns true whatever
        // the delete affected.
        trainerDb.resultsQueries.deleteResultByGlobalId(globalId)
        return true
    }

    override fun updateGlobalId(localId: Long, globalId: Long): Boolean = synchronized(accessLock) {
        trainerDb.resultsQueries.setResultGlobalId(globalId, localId)
        return true
    }

    override fun getByGlobalId(globalId: Long): ElementResult? = synchronized(accessLock) {
        return trainerDb.resultsQueries.getResultByGlobalId(globalId, ::toResult).executeAsOneOrNull()
    }

    /**
     * Reads at most the first row, returning null when there is none. Columns are read by
     * position, in the same order toResult expects. Nullable measurement columns stay null, and
     * the other null columns fall back to -1.
     */
    private fun customMapper(cursor: SqlCursor): QueryResult<ElementResult?> {
        if (!cursor.next().value) return QueryResult.Value(null)
        val id = cursor.getLong(0) ?: -1L
        val globalId = cursor.getLong(1)
        val userId = cursor.getLong(2) ?: -1L
        val elementId = cursor.getLong(3) ?: -1L
        val ordinal = cursor.getLong(4) ?: -1L
        val sessionId = cursor.getLong(5) ?: -1L
        val timestamp = cursor.getLong(6) ?: -1L
        val time = cursor.getLong(7)
        val reps = cursor.getLong(8)
        val weight = cursor.getLong(9)
        val distance = cursor.getLong(10)
        val lastModified = cursor.getLong(11) ?: -1L
        // The element type comes from the stored number used as an index into ElementType.entries,
        // whereas toResult uses ElementType.getById.
        val type = ElementType.entries[ordinal.toInt()]
        val values = Values(time, reps, weight, distance)
        return QueryResult.Value(
            ElementResult(
                Id(id, globalId, userId),
                Instant.fromEpochMilliseconds(timestamp),
                ElementId(elementId),
                type,
                sessionId,
                values,
                Instant.fromEpochMilliseconds(lastModified)
            )
        )
    }

    override fun clearUserData(userId: Long): Unit = synchronized(accessLock) {
        trainerDb.resultsQueries.clearUserResults(userId)
    }

    override fun changeUser(userIdFrom: Long, userIdTo: Long): Unit = synchronized(accessLock) {
        // The generated query takes the new owner first and the old owner second.
        trainerDb.resultsQueries.changeResultsUser(userIdTo, userIdFrom)
    }

    override fun unlinkUserElements(userId: Long): Unit = synchronized(accessLock) {
        trainerDb.resultsQueries.unlinkedUserResults(userId)
    }
}

/*
 * Packs a session's element results into a serializable form and rebuilds local aggregates from
 * it. fromResults groups results per element through AggregatedData.byElement, keyed by idKey. It
 * keeps the nonzero totals as summary and fills aggregated with exercise totals first, then
 * routine totals, up to a limit. It also converts the first raw results into all.
 * withWipedOutExerciseNumbers empties per-element values but keeps the summary.
 * toSummaryAggregatedData turns summary and aggregated back into AggregatedData, optionally adding
 * muscle involvement from elements looked up in a DataService.
 */
package com.solvoro.trainer.api.social

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.AggregatedData
import com.solvoro.trainer.model.workout.result.AggregatedResults
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.JsonResult
import com.solvoro.trainer.model.workout.result.Values

import kotlinx.serialization.Serializable

@Serializable
data class SessionResults(
    val summary: LinkedHashMap<MeasurementType, Long> = linkedMapOf(),
    val aggregated: List<JsonResult> = emptyList(),
    val all: List<JsonResult> = emptyList()
) {
    companion object {
        fun fromResults(
            results: List<ElementResult>,
            aggregatedResultsLimit: Int,
            resultsLimit: Int
        ): SessionResults {
            // Results are grouped by idKey; the second callback returns null for every call.
            val aggregatedData = AggregatedData.byElement(
                results,
                { elementId -> elementId.idKey() },
                { _, _ -> null}
            )

            // Summary keeps only the nonzero totals summed over the whole session.
            val summary = aggregatedData.total.sum.nonZeroValues()
            val aggregated = aggregatedData.mostImportantAggregatedResults(aggregatedResultsLimit)
            val all = results.take(resultsLimit).map { JsonResult.convert(it) }

            return SessionResults(summary, aggregated, all)
        }

        /**
         * The key is the global id if present, else the hash of the tag, else -1. Elements with
         * neither a global id nor a tag therefore share a single key.
         */
        private fun ElementId.idKey() =
            when {
                global != null -> global!!
                this.tag.isNotEmpty() -> this.tag.hashCode().toLong()
                else -> -1L
            }

        private fun AggregatedData.mostImportantAggregatedResults(resultsLimit: Int): List<JsonResult> {
            val aggregated = mutableListOf<JsonResult>()
            aggregated.addAll(
                exercises.values.take(resultsLimit)
                    .map { aggregatedResults ->
                        JsonResult(null, ElementType.Exercise, aggregatedResults.elementId.tag, aggregatedResults.elementId.global, DateTimeUtils.epochUtc(), aggregatedResults.sum.nonZeroValues())
                    }
            )
            // Routines only fill slots left after exercises. For example, a limit of 5 with 3
            // exercises leaves 2 routine slots, while 6 exercises fill all 5 and no routines are
            // added.
            val spaceLeft = resultsLimit - aggregated.size
            if (spaceLeft > 0) {
                if (routines.isNotEmpty()) {
                    aggregated.addAll(routines.values.take(spaceLeft)
                        .map { aggregatedResults ->
                            JsonResult(null, ElementType.Routine, aggregatedResults.elementId.tag, aggregatedResults.elementId.global, DateTimeUtils.epochUtc(), aggregatedResults.sum.nonZeroValues())
                        }
                    )
                }
            }

            return aggregated.take(resultsLimit)
        }
    }

    /**
     * Element identities in aggregated and all stay, and summary totals are untouched; only
     * per-element values are cleared.
     */
    fun withWipedOutExerciseNumbers(): SessionResults =
        copy(
            aggregated = aggregated.map { it.copy(values = linkedMapOf()) },
            all = all.map { it.copy(values = linkedMapOf()) }
        )

    /**
     * Converts back to local [AggregatedData]. Wiped out unique numbers of reps are ignored.
     */
    fun toSummaryAggregatedData(dataService: DataService? = null): AggregatedData {
        // The summary entry has an empty id and starts from the stored totals; each element found
        // in the loop adds its muscle involvement to it.
        val summary = AggregatedResults(ElementId.empty(), Values(summary))
        val exercises = linkedMapOf<Long, AggregatedResults>()
        val routines = linkedMapOf<Long, AggregatedResults>()
        aggregated.forEach {
            val result = it.convert(dataService)
            val elementId = result.elementId
            val idKey = elementId.idKey()
            val aggregatedResults = AggregatedResults(elementId, result.values)
            val trainingElement: TrainingElement? =
                when {
                    // Lookup tries the local id, then the global id, then the tag. With no
                    // DataService every branch yields null, so no muscles are added.
                    elementId.hasLocalId() && dataService != null -> dataService.getTrainingElementByLocalId(elementId.local, result.type)
                    elementId.global != null -> dataService?.getTrainingElementByGlobalId(elementId.global!!, result.type)
                    elementId.tag.isNotEmpty() && dataService != null -> dataService.getTrainingElementByTag(elementId.tag, result.type)
                    else -> null
                }
            if (trainingElement != null) {
                // Reps default to 1 when absent; the value is passed with the element's muscle
                // rates to both the element entry and the summary.
                val reps = result.values.reps?.toInt() ?: 1
                aggregatedResults.muscles.addAll(trainingElement.musclesInvolveRate.rate, reps)
                summary.muscles.addAll(trainingElement.musclesInvolveRate.rate, reps)
            }
            // Any type other than Routine is stored as an exercise, and a repeated idKey replaces
            // the earlier entry in its map.
            when (result.type) {
                ElementType.Exercise -> exercises[idKey] = aggregatedResults
                ElementType.Routine -> routines[idKey] = aggregatedResults
                else -> exercises[idKey] = aggregatedResults
            }
        }
        return AggregatedData(summary, exercises, routines)
    }

}

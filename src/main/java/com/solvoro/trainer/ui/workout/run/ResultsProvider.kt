/*
 * Answers IResultsProvider queries for an element's stored result under fixed parameters by
 * delegating to DbResultsProvider. It first re-resolves the element by tag and type through
 * ClientCachingDataService, then limits the database lookup to AppState.resultRelevancePeriod.
 */
package com.solvoro.trainer.ui.workout.run

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.DbResultsProvider
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.requirements.IResultsProvider
import com.solvoro.trainer.model.workout.requirements.ResultType
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values

class ResultsProvider : IResultsProvider {
    override fun getResultWithFixedParams(
        element: TrainingElement,
        type: ResultType,
        measurementType: MeasurementType,
        params: Values
    ): Long {
        val result = getElementResultWithFixedParams(element, type, measurementType, params)
        // Returns -1 when there is no result, no values, no entry for measurementType, or an entry
        // that is not a Long. For example, an entry of 90L gives 90, while a boxed Int 90 fails
        // the as? Long check and gives -1.
        return (result?.values?.get(measurementType) as? Long) ?: -1
    }

    fun getElementResultWithFixedParams(
        element: ElementInfo,
        type: ResultType,
        measurementType: MeasurementType,
        params: Values
    ): ElementResult? {
        /**
         * Prefer the cached element with the same tag, if there is one
         */
        val dataService = ClientCachingDataService
        // If the lookup returns null or something that is not an ElementInfo, freshElement is null
        // and the given element is used instead.
        val freshElement = dataService.getTrainingElementByTag(element.id.tag, element.type) as? ElementInfo
        // A new DbContext and results gateway are created on every call.
        return DbResultsProvider(DbContext().createResultsGateway()).getResultWithFixedParams(
            freshElement ?: element,
            type,
            measurementType,
            params,
            monthToConsider = AppState.resultRelevancePeriod
        )
    }
}

/*
 * Fetches a stored result for an element with fixed parameters, limiting the search to a recent
 * span of months by delegating to the results gateway.
 */
package com.solvoro.trainer.model.dal

import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.db.IResultsGateway
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.requirements.ResultType
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values

internal class DbResultsProvider(private val gw: IResultsGateway) {

    /**
     * monthToConsider becomes TimePeriod.lastMonths(monthToConsider), and the gateway's nullable
     * result is returned unchanged.
     */
    fun getResultWithFixedParams(element: ElementInfo, type: ResultType, measurementType: MeasurementType,
                                 params: Values, monthToConsider: Int): ElementResult? {
        return gw.getResultWithFixedParams(element, type, measurementType, params, TimePeriod.lastMonths(monthToConsider))
    }
}

/*
 * Contract for listing, reading, adding, removing and updating body measurements, either across
 * all types or filtered by one BodyMeasurementType.
 */
package com.solvoro.trainer.model.bc.measurements

import com.solvoro.trainer.model.workout.entities.BodyMeasurement
import com.solvoro.trainer.model.workout.entities.BodyMeasurementType

interface IBodyMeasurementService {
    fun getAllMeasurements(measurementType: BodyMeasurementType): List<BodyMeasurement>
    fun getAllMeasurementsInDescendingOrder(measurementType: BodyMeasurementType): List<BodyMeasurement>
    fun getAllMeasurements(): List<BodyMeasurement>
    /**
     * BodyMeasurementService answers with BodyMeasurement.nonExistent() instead of throwing when
     * this lookup fails.
     */
    fun getLastMeasurement(measurementType: BodyMeasurementType): BodyMeasurement
    fun addMeasurement(bodyMeasurement: BodyMeasurement)
    fun remove(bodyMeasurement: BodyMeasurement)
    fun updateMeasurement(id: Long, bodyMeasurement: BodyMeasurement)
}

/*
 * Stores body measurements, with listing of all of them or of one type, descending order for a
 * type, add, update and delete.
 */
package com.solvoro.trainer.model.workout.entities.db

import com.solvoro.trainer.model.workout.entities.BodyMeasurement
import com.solvoro.trainer.model.workout.entities.BodyMeasurementType

interface IBodyMeasurementGateway : ITableGateway {
    fun getAllItems(): List<BodyMeasurement>
    fun getAllItems(measurementType: BodyMeasurementType): List<BodyMeasurement>
    fun getAllItemsInDescendingOrder(measurementType: BodyMeasurementType): List<BodyMeasurement>
    fun add(bodyMeasurement: BodyMeasurement)
    fun update(bodyMeasurement: BodyMeasurement)
    fun delete(bodyMeasurement: BodyMeasurement)
    /**
     * The return type is not nullable, so this method cannot report a missing measurement by
     * returning null.
     */
    fun getLastMeasurement(measurementType: BodyMeasurementType) : BodyMeasurement
}

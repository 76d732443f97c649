/*
 * Reads and writes body measurements through a measurement table gateway. Every method opens its
 * own context from the factory, creates a gateway on it, runs one operation and closes the context
 * before returning. Nothing is kept between calls, and the service holds no state beyond the
 * factory. The two per-type listings share one private helper that picks the ascending or the
 * descending gateway query.
 */
package com.solvoro.trainer.model.bc.measurements

import com.solvoro.trainer.model.workout.entities.BodyMeasurement
import com.solvoro.trainer.model.workout.entities.BodyMeasurementType
import com.solvoro.trainer.model.workout.entities.db.IDatabaseContextFactory

class BodyMeasurementService(private val contextFactory: IDatabaseContextFactory) : IBodyMeasurementService {

    override fun getAllMeasurements(measurementType: BodyMeasurementType): List<BodyMeasurement> {
        return getAllMeasurements(measurementType, true)
    }

    override fun getAllMeasurementsInDescendingOrder(measurementType: BodyMeasurementType): List<BodyMeasurement> {
        return getAllMeasurements(measurementType, false)
    }

    /**
     * Shared by both public per-type listings: true selects getAllItems and false selects
     * getAllItemsInDescendingOrder. The list is read before the context is closed.
     */
    private fun getAllMeasurements(measurementType: BodyMeasurementType, inAscendingOrder: Boolean): List<BodyMeasurement> {
        val context = contextFactory.createContext()
        val gateway = context.createMeasurementTableGateway()
        val measurements: List<BodyMeasurement>
        measurements = if (inAscendingOrder) gateway.getAllItems(measurementType) else gateway.getAllItemsInDescendingOrder(measurementType)
        context.close()
        return measurements
    }

    override fun getAllMeasurements(): List<BodyMeasurement> {
        val context = contextFactory.createContext()
        val gateway = context.createMeasurementTableGateway()
        val measurements = gateway.getAllItems()
        context.close()
        return measurements
    }

    override fun getLastMeasurement(measurementType: BodyMeasurementType): BodyMeasurement {
        val context = contextFactory.createContext()
        // Any exception from creating the gateway or from the lookup is swallowed and replaced
        // with BodyMeasurement.nonExistent(), so callers receive a value rather than an exception.
        val lastMeasurement = try {
            context.createMeasurementTableGateway().getLastMeasurement(measurementType)
        } catch (e: Exception) {
            BodyMeasurement.nonExistent()
        }
        context.close()
        return lastMeasurement
    }

    override fun addMeasurement(bodyMeasurement: BodyMeasurement) {
        val context = contextFactory.createContext()
        context.createMeasurementTableGateway().add(bodyMeasurement)
        context.close()
    }

    override fun remove(bodyMeasurement: BodyMeasurement) {
        val context = contextFactory.createContext()
        context.createMeasurementTableGateway().delete(bodyMeasurement)
        context.close()
    }

    override fun updateMeasurement(id: Long, bodyMeasurement: BodyMeasurement) {
        val context = contextFactory.createContext()
        val gateway = context.createMeasurementTableGateway()
        // The given id overwrites the entity's local id before the update, so the passed object
        // itself carries that id afterwards.
        bodyMeasurement.id.local = id
        gateway.update(bodyMeasurement)
        context.close()
    }

}

/*
 * Stores body measurements for one user through measurementsQueries, and every query runs under
 * accessLock. Writes use the gateway's user.id. add is keyed by the global id, while update and
 * delete find the row by its local id. Each read maps rows with toMeasurement into a mutable list.
 * getLastMeasurement takes the head of the descending query, or a nonExistent placeholder when
 * there are no rows. The user-maintenance methods act on user ids passed as arguments, not on the
 * gateway's own user.
 */
package com.solvoro.trainer.model.dal.gateway.measurements

import com.solvoro.trainer.dal.TrainerDb
import com.solvoro.trainer.model.dal.gateway.DatedEntityGateway
import com.solvoro.trainer.model.workout.entities.BodyMeasurement
import com.solvoro.trainer.model.workout.entities.BodyMeasurementType
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.IBodyMeasurementGateway

class BodyMeasurementTableGateway(
    trainerDb: TrainerDb,
    user: User
) : DatedEntityGateway<BodyMeasurement>(trainerDb, user), IBodyMeasurementGateway {

    override fun add(bodyMeasurement: BodyMeasurement) {
        synchronized(accessLock) {
            with(trainerDb.measurementsQueries) {
                // Only the global id is passed, and the local id is not given. The Double value is
                // stored with toLong, so any fraction is dropped; for example, 72.8 is stored as
                // 72.
                addMeasurement(
                    bodyMeasurement.id.global, user.id,
                    bodyMeasurement.measurementType.value.toLong(),
                    bodyMeasurement.datetime.toEpochMilliseconds(),
                    bodyMeasurement.value.toLong(), bodyMeasurement.notes,
                    bodyMeasurement.lastModified.toEpochMilliseconds()
                )
            }
        }
    }

    override fun update(bodyMeasurement: BodyMeasurement) {
        synchronized(accessLock) {
            with(trainerDb.measurementsQueries) {
                // The row is found by id.local, the last argument. Every other column, including
                // the owning user, is overwritten from the entity.
                updateMeasurement(
                    user.id,
                    bodyMeasurement.measurementType.value.toLong(),
                    bodyMeasurement.datetime.toEpochMilliseconds(),
                    bodyMeasurement.value.toLong(),
                    bodyMeasurement.notes,
                    bodyMeasurement.lastModified.toEpochMilliseconds(),
                    bodyMeasurement.id.local
                )
            }
        }
    }

    override fun delete(bodyMeasurement: BodyMeasurement) {
        synchronized(accessLock) {
            with(trainerDb.measurementsQueries) {
                // The row is matched on both its local id and the gateway's user, so a row owned
                // by another user is not deleted.
                deleteMeasurement(bodyMeasurement.id.local, user.id)
            }
        }
    }

    override fun getAllItems(): MutableList<BodyMeasurement> {
        synchronized(accessLock) {
            return trainerDb.measurementsQueries
                .getAllMeasurements(user.id, ::toMeasurement)
                .executeAsList().toMutableList()
        }
    }

    /**
     * Filters on the type's integer value. Rows come back in the order that
     * getMeasurementsByTypeId gives.
     */
    override fun getAllItems(measurementType: BodyMeasurementType): MutableList<BodyMeasurement> {
        synchronized(accessLock) {
            return trainerDb.measurementsQueries
                .getMeasurementsByTypeId(user.id, measurementType.value.toLong(), ::toMeasurement)
                .executeAsList().toMutableList()
        }
    }

    override fun getAllItemsInDescendingOrder(measurementType: BodyMeasurementType): MutableList<BodyMeasurement> {
        synchronized(accessLock) {
            return trainerDb.measurementsQueries
                .getMeasurementsByTypeDesc(user.id, measurementType.value.toLong(), ::toMeasurement)
                .executeAsList().toMutableList()
        }
    }

    /**
     * The parameter order must match the column order of the generated queries. A null note
     * becomes an empty string, and typeId is resolved back to an enum through fromInteger.
     */
    internal fun toMeasurement(
        id: Long, idGlobal: Long?, userId: Long,
        typeId: Long, datetime: Long, value: Long,
        notes: String?, lastModified: Long
    ): BodyMeasurement {
        return BodyMeasurement(
            id = Id(id, idGlobal, userId),
            measurementType = BodyMeasurementType.fromInteger(typeId.toInt()),
            timestamp = datetime,
            value = value.toDouble(),
            notes = notes ?: "",
            lastModified = lastModified
        )
    }

    override fun getLastMeasurement(measurementType: BodyMeasurementType): BodyMeasurement {
        // The lock is taken only inside this call, so the whole descending list is loaded just to
        // read its first element.
        val measurements = getAllItemsInDescendingOrder(measurementType)
        return if (measurements.isEmpty()) {
            // With no measurement of this type, the result is a placeholder rather than null.
            return BodyMeasurement.nonExistent()
        } else {
            measurements.first()
        }
    }

    /**
     * Deletes by the given userId, which can differ from the gateway's user.
     */
    override fun clearUserData(userId: Long) {
        synchronized(accessLock) {
            trainerDb.measurementsQueries.clearUserData(userId)
        }
    }

    override fun changeUser(userIdFrom: Long, userIdTo: Long) {
        synchronized(accessLock) {
            // The arguments are swapped here: the query gets the target id first and the source id
            // second.
            trainerDb.measurementsQueries.changeUser(userIdTo, userIdFrom)
        }
    }

    override fun unlinkUserElements(userId: Long) {
        synchronized(accessLock) {
            trainerDb.measurementsQueries.unlinkUserMeasurements(userId)
        }
    }
}

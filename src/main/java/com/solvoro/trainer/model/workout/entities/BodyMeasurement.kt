/*
 * Represents a dated body measurement of one type, with a value and notes; the secondary
 * constructor takes Long timestamps and converts them with toInstant.
 */
package com.solvoro.trainer.model.workout.entities

import kotlin.time.Instant

class BodyMeasurement(id: Id, val measurementType: BodyMeasurementType, datetime: Instant, val value: Double, val notes: String, lastModified: Instant):
    DatedItem(id, datetime, lastModified) {
    companion object {
        fun nonExistent(): BodyMeasurement {
            // Passing 0L selects the Long-based constructor, so the placeholder's times also go
            // through toInstant.
            return BodyMeasurement(Id(), BodyMeasurementType.Weight, 0L, 0.0, "", 0L)
        }
    }

    constructor(id: Id, measurementType: BodyMeasurementType, timestamp: Long, value: Double, notes: String, lastModified: Long):
            this(id, measurementType, toInstant(timestamp), value, notes, toInstant(lastModified))
}

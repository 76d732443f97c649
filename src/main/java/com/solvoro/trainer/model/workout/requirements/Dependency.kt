/*
 * Names one stored result an expression reads: element tag, measurement type, and maximum or
 * minimum.
 */
package com.solvoro.trainer.model.workout.requirements

import com.solvoro.trainer.model.workout.measurements.MeasurementType

data class Dependency(val tag: String,
                      val type: MeasurementType,
                      val resultType: ResultType)

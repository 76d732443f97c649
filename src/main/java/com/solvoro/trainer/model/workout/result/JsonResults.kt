/*
 * Wraps a list of JSON result entries in one serializable object.
 */
package com.solvoro.trainer.model.workout.result

import kotlinx.serialization.Serializable

@Serializable
data class JsonResults(val values: List<JsonResult>)

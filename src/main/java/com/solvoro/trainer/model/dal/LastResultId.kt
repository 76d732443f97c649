/*
 * Wraps a single nullable Long value, stored in the field MAX.
 */
package com.solvoro.trainer.model.dal

data class LastResultId (
    val MAX: Long?
)

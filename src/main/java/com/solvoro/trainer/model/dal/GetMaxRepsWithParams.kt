/*
 * Wraps a single nullable Long named MAX as a one-value result.
 */
package com.solvoro.trainer.model.dal

data class GetMaxRepsWithParams(val MAX: Long?)

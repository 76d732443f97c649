/*
 * Exception that carries a message plus a canDrop flag for callers to check.
 */
package com.solvoro.trainer.model.dal

class InvalidEventException(
    message: String,
    val canDrop: Boolean
) : Exception(message)

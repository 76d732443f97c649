/*
 * A plain Exception subclass that carries only a message and no cause.
 */
package com.solvoro.trainer.network.sync

class InconsistentDataException(message : String) : Exception(message)

package com.solvoro.trainer.model.workout.requirements

/**
 * Returns the argument as a Double if it is a Number. Otherwise it throws IllegalArgumentException
 * with the lazily built message.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun <T> Array<T>.getAsDouble(index: Int, lazyMessage: () -> Any): Double {
    return (this[index] as? Number)?.toDouble() ?: run {
        val message = lazyMessage()
        throw IllegalArgumentException(message.toString())
    }
}

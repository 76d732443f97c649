package com.solvoro.trainer.model.common

fun Long.toId() = AggregateId(this)

/**
 * Widens to Long, so 5.toId() equals 5L.toId().
 */
fun Int.toId() = AggregateId(this.toLong())

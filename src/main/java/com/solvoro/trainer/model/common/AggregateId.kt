/*
 * Wraps a Long identifier in a serializable inline value class. Default is id 0, and toString
 * prints the bare number.
 */
package com.solvoro.trainer.model.common

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class AggregateId(
    val value: Long,
) {
    companion object {
        val Default = 0L.toId()
    }

    override fun toString(): String {
        return value.toString()
    }
}

fun Long.toId() = AggregateId(this)

fun Int.toId() = AggregateId(this.toLong())

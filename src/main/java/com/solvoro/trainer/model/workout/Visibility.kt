package com.solvoro.trainer.model.workout

import kotlinx.serialization.Serializable

@Serializable
enum class Visibility(val value: Int) {
    Undefined(-1),
    Private(0),
    Friends(20),
    Mutual(30),
    Followers(40),
    Public(100);

    companion object {
        private val valueMap = entries.associateBy(Visibility::value)

        /**
         * toInt keeps only the low 32 bits, so out-of-range Longs wrap before lookup.
         */
        fun fromValue(value: Long) = fromValue(value.toInt())

        // Unknown values fall back to the highest level not above them.
        fun fromValue(value: Int): Visibility {
            // For example, 25 gives Friends and 99 gives Followers. Anything below -1 gives
            // Undefined.
            return valueMap[value] ?: entries
                .filter { it.value <= value }
                .maxByOrNull { it.value }
                ?: Undefined
        }

        fun allowedForItems(): List<Visibility> {
            return listOf(Undefined) + allowedForSettings()
        }

        fun allowedForSettings(): List<Visibility> {
            return listOf(Private, Friends, Mutual, Followers, Public)
        }
    }
}

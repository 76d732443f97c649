package com.solvoro.trainer.model.workout.entities

/**
 * Who may open an element: everyone (Free), Pro users, or those who bought it (Paid). The value is
 * stored in the access_level columns and in the JSON content.
 */
enum class AccessLevel(val value: Int) {
    Free(0),
    Pro(1),
    Paid(2);

    fun serialize(): Long = value.toLong()

    companion object {
        private val valueMap = entries.associateBy(AccessLevel::value)

        /**
         * Unknown values give Free.
         */
        fun deserialize(value: Int): AccessLevel = valueMap[value] ?: Free

        fun deserialize(value: Long): AccessLevel = deserialize(value.toInt())
    }
}

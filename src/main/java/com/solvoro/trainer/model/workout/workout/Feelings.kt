package com.solvoro.trainer.model.workout.workout

/**
 * How hard a finished session felt to the user. The value is what the database and the API store;
 * NotSet means the user gave no answer.
 */
enum class Feelings(val value: Int) {
    NotSet(0),
    VeryEasy(1),
    Easy(2),
    Good(3),
    Hard(4),
    VeryHard(5);

    fun toInt(): Int = value

    companion object {
        private val valueMap = entries.associateBy(Feelings::value)

        /**
         * Null and values without a matching entry give NotSet.
         */
        fun fromInt(value: Int?): Feelings = value?.let { valueMap[it] } ?: NotSet
    }
}

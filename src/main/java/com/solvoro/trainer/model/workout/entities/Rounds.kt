/*
 * Describes how many times a task repeats and the rest between rounds; TaskRequirementsEvaluator
 * derives each round's rest from the rest string.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.workout.requirements.TaskRequirementsEvaluator

data class Rounds(
    val count: Int,
    val rest: String = "",
    val comment: MultiLangString = MultiLangString(),
) {
    init {
        if (count > RoundsLimit) throw IllegalArgumentException("Count can't be more than $RoundsLimit")
    }

    fun restTime(round: Int = 1) = when {
        round == 0 -> 0L
        else -> TaskRequirementsEvaluator.evaluateRoundRest(round, rest)
    }

    /**
     * Sums rest for rounds 1 to count-1, so a count of 3 adds rounds 1 and 2, and a count of 1 or
     * less gives 0.
     */
    fun totalRestTime(): Long {
        var total = 0L
        for (round in 1 until count) { // no rest after the last round
            total += restTime(round)
        }
        return total
    }

    fun copy() = Rounds(count, rest, comment)

    companion object {
        const val RoundsLimit = 100
        const val UserAllowedRounds = 20
        val singleRound = Rounds(1)

        fun toUserAllowed(rounds: Int, limit: Int) = rounds.coerceIn(1, limit)
    }
}

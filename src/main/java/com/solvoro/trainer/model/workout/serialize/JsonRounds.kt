/*
 * Converts Rounds to and from a serializable form holding count, rest and comment, with comment
 * encoded through MultiLangStringSerializer.
 */
package com.solvoro.trainer.model.workout.serialize

import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.MultiLangStringSerializer
import com.solvoro.trainer.model.workout.entities.Rounds
import kotlinx.serialization.Serializable

/**
 * On decode only count is required; rest falls back to an empty string and comment to
 * MultiLangString().
 */
@Serializable
data class JsonRounds(
    val count: Int,
    val rest: String = "",
    @Serializable(with = MultiLangStringSerializer::class)
    val comment: MultiLangString = MultiLangString()
) {
    companion object {
        /**
         * One round with the default rest and comment.
         */
        val singleRound = JsonRounds(1)
        fun convert(rounds: Rounds) = JsonRounds(rounds.count, rounds.rest, rounds.comment)
    }

    fun convert() = Rounds(count, rest, comment)
}

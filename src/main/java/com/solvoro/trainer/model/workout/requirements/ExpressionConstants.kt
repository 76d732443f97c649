/*
 * Collects the identifier strings used in requirement expressions and the delimiter for composite
 * names.
 */
package com.solvoro.trainer.model.workout.requirements

object ExpressionConstants {
    const val MinValue = "min_value"
    const val MaxValue = "max_value"
    const val Max = "max"
    const val Min = "min"
    private const val Value = "value"
    const val Round = "round"
    const val RoundIndex = "ri"
    const val GroupRound = "g_round"

    const val Delimiter = "__"

    /**
     * Substring match, so min_value anywhere, for example in "min_value__x", counts, while plain
     * max or min does not.
     */
    fun isStringConstant(expression: String) =
        expression.contains(MaxValue) || expression.contains(MinValue)
}

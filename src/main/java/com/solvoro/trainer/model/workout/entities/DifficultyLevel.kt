/*
 * Maps difficulty between integer levels, percentages and percentage bands.
 */
package com.solvoro.trainer.model.workout.entities

enum class DifficultyLevel(val value: Int){
    NotSet(-1),
    VeryEasy(0),
    Easy(1),
    Medium(2),
    Hard(3),
    VeryHard(4);

    /**
     * The band runs from value/4 to (value+1)/4 of 100, clamped: Medium gives (50, 75), VeryHard
     * (100, 100), NotSet (0, 0).
     */
    fun toPercentRange(): Pair<Int, Int> { //(min %, max %)
        val max = ((this.value+1).toDouble() / VeryHard.value * 100).toInt().coerceIn(0, MaxLevel)
        val min = (this.value.toDouble() / VeryHard.value * 100).toInt().coerceIn(0, max)
        return Pair(min, max)
    }

    companion object {
        val valuesMap = DifficultyLevel.entries.associateBy { it.value }
        const val MaxLevel = 100

        fun fromInt(value: Int?): DifficultyLevel {
            if (value == null) return NotSet
            // Out-of-range input is clamped, so -1 yields VeryEasy; only null yields NotSet.
            val level = value.coerceIn(0, VeryHard.value)
            return valuesMap[level] ?: NotSet
        }
        fun fromIntPercent(value: Int?): DifficultyLevel {
            if (value == null) return NotSet
            // Scales a percent to 0..5, then clamps to 4: 50 gives Medium, 100 gives VeryHard.
            val level = ((VeryHard.value+1).toDouble() * value / 100).toInt().coerceIn(0, VeryHard.value)
            return valuesMap[level]?: NotSet
        }
    }
}

package com.solvoro.trainer.ui.workout.run

// Layout weights of the columns in an element task row.
object ElementTaskViewWeights {
    /**
     * The name column gets twice the share of each numeric column: 2 of a 5 total, so 40% of the
     * row.
     */
    const val NAME = 2f
    const val WEIGHT = 1f
    const val REPS = 1f
    const val TIME = 1f
}

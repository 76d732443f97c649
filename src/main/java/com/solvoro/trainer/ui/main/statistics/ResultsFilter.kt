package com.solvoro.trainer.ui.main.statistics

import com.solvoro.trainer.model.workout.result.Values

data class ResultsFilter(val limits: ValueRanges = ValueRanges(), var current: ValueRanges = ValueRanges()) {
    /**
     * Extends the possible value ranges to include the values and updates the current range accordingly if it is empty.
     */
    fun update(values: Values) {
        limits.update(values)
        // Once current is non-empty it is left unchanged; later updates only widen limits.
        if (current.isEmpty()) current.update(values)
    }    
}

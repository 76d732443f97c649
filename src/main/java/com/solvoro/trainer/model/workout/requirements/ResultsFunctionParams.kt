/*
 * A tag with minimum and maximum bounds; areValid accepts equal bounds, such as 5 and 5.
 */
package com.solvoro.trainer.model.workout.requirements

data class ResultsFunctionParams(val tag: String,
                                 val minValue: Long,
                                 val maxValue: Long) {
    fun areValid(): Boolean {
        return minValue <= maxValue
    }
}

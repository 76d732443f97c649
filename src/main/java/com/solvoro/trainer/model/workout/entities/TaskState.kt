/*
 * Mutable runtime progress of a task: date, result values, stage and round, where copies duplicate
 * the result values deeply so states never share them.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.workout.result.Values
import kotlin.time.Instant

data class TaskState(var date: Instant? = null, var result: Values = Values(), var stage: Int = 0, var round: Int = 0) {

    /**
     * Overwrites in place, so every holder of this object sees the new values.
     */
    fun assign(other: TaskState) {
        date = other.date
        result = other.result.deepCopy()
        stage = other.stage
        round = other.round
    }

    fun reset() {
        date =null
        result = Values()
        stage = 0
        round = 0
    }
    fun deepCopy() : TaskState = TaskState(date, result.deepCopy(), stage, round)

    /**
     * Prints the result's items rather than the result object.
     */
    override fun toString(): String =
        "TaskState(date=$date, result=${result.items}, stage=$stage, round=$round)"
}

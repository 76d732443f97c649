/*
 * The two result kinds an expression can request.
 */
package com.solvoro.trainer.model.workout.requirements

enum class ResultType {
    Max, Min;

    companion object {
        /**
         * Matches lowercase names only, so "max" works but "Max" throws IllegalArgumentException.
         */
        fun fromLowercase(name: String) : ResultType {
            values().forEach {
                if (it.name.lowercase() == name) {
                    return it
                }
            }
            throw IllegalArgumentException("result type is not supported $name")
        }
    }
}

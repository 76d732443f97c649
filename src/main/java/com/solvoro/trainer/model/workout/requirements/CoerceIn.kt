/*
 * Clamps a value between a minimum and a maximum, exposed to expressions as the three-argument
 * function coerce.
 */
package com.solvoro.trainer.model.workout.requirements

import com.github.murzagalin.evaluator.Function

object CoerceIn : Function("coerce", 3) {
    override fun invoke(vararg args: Any): Any {
        // Example: coerce(12, 5, 10) gives 10.0; Kotlin's coerceIn throws if the minimum exceeds
        // the maximum.
        return args.getAsDouble(0) { "$name value must be a number" }
            .coerceIn(
                args.getAsDouble(1) { "$name minimum must be a number" },
                args.getAsDouble(2) { "$name maximum must be a number" }
            )
    }
}

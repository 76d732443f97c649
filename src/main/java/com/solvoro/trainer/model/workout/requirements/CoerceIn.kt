package com.solvoro.trainer.model.workout.requirements

import com.github.murzagalin.evaluator.Function

object CoerceIn : Function("coerce", 3) {
    override fun invoke(vararg args: Any): Any {
        // Kotlin's coerceIn throws if minimum exceeds maximum; coerce(12, 0, 10) gives 10.
        return getAsDouble(args, 0) { "$name value must be a number" }
            .coerceIn(
                getAsDouble(args, 1) { "$name minimum must be a number" },
                getAsDouble(args, 2) { "$name maximum must be a number" }
            )
    }
}

/*
 * Expression function rand, taking zero to two arguments and returning a random double.
 */
package com.solvoro.trainer.model.workout.requirements

import com.github.murzagalin.evaluator.Function
import kotlin.random.Random

open class RandomFunc : Function("rand", 0..2) {
    override fun invoke(vararg args: Any): Double {
        // No arguments give [0, 1), one gives [0, n), two give [a, b); nextDouble throws unless
        // the upper bound exceeds the lower, as in rand(0).
        return when (args.count()) {
            0 -> Random.nextDouble()
            1 -> {
                Random.nextDouble(
                    0.0, args.getAsDouble(0) { "$name value must be a number" }
                )
            }
            else -> {
                Random.nextDouble(
                    args.getAsDouble(0) { "$name value must be a number" },
                    args.getAsDouble(1) { "$name value must be a number" }
                )
            }
        }
    }
}

/*
 * Race categories that LeeMuscleMassCalculator turns into an additive term.
 */
package com.solvoro.trainer.model.bc.muscle

enum class Race {
    Asian,
    AfricanAmerican,
    White,
    LatinAmerican
}

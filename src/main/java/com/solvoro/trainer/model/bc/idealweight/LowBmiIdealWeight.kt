/*
 * Weight at a BMI of 18.5, rounded to two places; 175 gives 56.66.
 */
package com.solvoro.trainer.model.bc.idealweight

import com.solvoro.trainer.model.bc.roundTo

class LowBmiIdealWeight : IdealWeightCalculator() {
    override fun calculateInternal() = roundTo((18.5 * height * height) / 10000.0, 2)
}

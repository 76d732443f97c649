/*
 * Weight at a BMI of 25 for a height in centimetres; 175 gives 76.5625.
 */
package com.solvoro.trainer.model.bc.idealweight

class HighBmiIdealWeight : IdealWeightCalculator() {
    override fun calculateInternal() = (25.0 * height * height) / 10000.0
}

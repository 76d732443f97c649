package com.solvoro.trainer.model.bc.idealweight

/**
 * Base of the ideal weight formulas: height is in centimetres and the result in kilograms.
 */
abstract class IdealWeightCalculator : IIdealWeightCalculator {
    override var height: Double = 0.0

    protected abstract fun calculateInternal(): Double

    override fun calculate(): Double = calculateInternal()
}

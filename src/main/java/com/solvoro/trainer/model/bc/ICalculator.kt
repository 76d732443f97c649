package com.solvoro.trainer.model.bc

import com.solvoro.trainer.model.utils.StringUtils
import kotlin.math.pow

/**
 * A body calculation; the inputs are set on the implementation first.
 */
interface ICalculator {
    fun calculate(): Double
}

/**
 * Supplies the localised labels that a resolver matches user input against.
 */
interface IStringProvider

/**
 * Rounds half up to the given number of decimals: roundTo(59.9401, 2) gives 59.94.
 */
fun roundTo(value: Double, decimals: Int): Double = StringUtils.round(value, 10.0.pow(decimals).toInt())

@JvmName("roundToOf")
fun Double.roundTo(decimals: Int): Double = roundTo(this, decimals)

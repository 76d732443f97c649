/*
 * Parses typed numbers, taking a comma as the decimal separator and clamping negatives to zero,
 * and formats doubles with a fixed number of decimals.
 */
package com.solvoro.trainer.model.utils

import kotlin.math.pow
import kotlin.math.roundToInt

object StringUtils {
    /**
     * Fractions are cut, not rounded, so "2,9" becomes 2; text that does not parse gives null.
     */
    fun toLong(str: String) = str.replace(",", ".").toDoubleOrNull()?.toLong()?.coerceAtLeast(0)

    fun toDouble(str: String) = str.replace(",", ".").toDoubleOrNull()?.let { roundDecimalPart(it) }?.coerceAtLeast(0.0)

    fun round(number: Double, factor: Int) = (number * factor).roundToInt().toDouble()/factor

    // Truncates to three decimal places.
    fun roundDecimalPart(value: Double): Double {
        return (value * 1000).toLong() / 1000.0
    }
}

fun Double.formatDouble(decimals: Int = 2): String {
    val factor = 10.0.pow(decimals).toInt()
    val roundedDouble = StringUtils.round(this, factor)
    // For 3.05 with two decimals, the factor is 100 and the integer part is 3; 305 % 100 = 5 is
    // padded to "05", giving "3.05".
    return roundedDouble.toInt().toString() + "." + (factor * roundedDouble).roundToInt().rem(factor).toString().padStart(decimals, '0')
}

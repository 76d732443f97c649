@file:JvmName("StringUtilsKt")

package com.solvoro.trainer.model.utils

import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * The fraction is left-padded with zeros, so 1.5 with the default 2 decimals gives "1.50".
 */
fun Double.formatDouble(decimals: Int = 2): String {
    val factor = 10.0.pow(decimals).toInt()
    val roundedDouble = StringUtils.round(this, factor)
    return roundedDouble.toInt().toString() + "." + (factor * roundedDouble).roundToInt().rem(factor).toString().padStart(decimals, '0')
}

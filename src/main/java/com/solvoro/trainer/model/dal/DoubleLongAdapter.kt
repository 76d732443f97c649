/*
 * Stores a Double as a Long in hundredths, so encode multiplies by 100 and truncates toward zero,
 * e.g. 12.345 → 1234 → 12.34.
 */
package com.solvoro.trainer.model.dal

import app.cash.sqldelight.ColumnAdapter

class DoubleLongAdapter : ColumnAdapter<Double, Long> {
    private val factor = 100

    override fun decode(databaseValue: Long): Double {
        return databaseValue.toDouble() / factor
    }

    override fun encode(value: Double): Long {
        return (value * factor).toLong()
    }
}

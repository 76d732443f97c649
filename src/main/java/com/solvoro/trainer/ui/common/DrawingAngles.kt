package com.solvoro.trainer.ui.common

/**
 * Pairs a start angle with an end angle as a value type.
 */
data class DrawingAngles(val start: Float, val end: Float)

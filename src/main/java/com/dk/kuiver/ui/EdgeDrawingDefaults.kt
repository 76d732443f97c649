package com.dk.kuiver.ui

/**
 * Default constants shared across edge drawing strategies.
 */
object EdgeDrawingDefaults {
  /** Default proportional offset for control points (25% of distance) */
  const val CURVE_PROPORTIONAL_OFFSET = 0.25f

  /** Multiplier for self-referencing edge loop height */
  const val SELF_LOOP_HEIGHT_MULTIPLIER = 2f

  /** Default line transparency */
  const val LINE_ALPHA = 0.8f
  /**
   * ARROW_SIZE is the wing length, ARROW_OFFSET the tip pullback, and ARROW_ANGLE_SPREAD the
   * half-angle in radians.
   */
  const val ARROW_SIZE = 20f
  const val ARROW_OFFSET = 8f
  const val ARROW_ANGLE_SPREAD = 0.5f

  /** Gap between arrow tip and line endpoint for visual clarity */
  const val ARROW_GAP_FROM_LINE = 2f
}

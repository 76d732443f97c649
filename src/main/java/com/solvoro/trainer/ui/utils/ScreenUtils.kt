package com.solvoro.trainer.ui.utils

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * Returns padding value on the bottom of the screen needed to avoid system navigation bar.
 * Returned value changes accordingly when navigation bar is visible or hidden.
 */
@Composable
fun navigationBarPadding(): Dp {
  val density = LocalDensity.current
  // Bottom inset in pixels, read on every recomposition, so the remembered Dp value below is
  // recomputed when the bar is shown or hidden.
  val b = WindowInsets.navigationBars.getBottom(density)
  /* getBottom seems to return PX!
  * returns the corresponding number of Dp (density independent pixels)
  * using current density.
  */
  return remember(density, b) { with(density) { b.toDp() } }
}

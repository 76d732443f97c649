package com.solvoro.trainer.ui.utils

import androidx.compose.ui.unit.Dp

/**
 * Contains screen height and width in Px and Dp (density independent pixels).
 */

data class ScreenSize(
  val hPx: Int,
  val wPx: Int,
  val hDp: Dp,
  val wDp: Dp
)

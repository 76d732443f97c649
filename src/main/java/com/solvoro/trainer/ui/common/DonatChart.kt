package com.solvoro.trainer.ui.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Draws nothing and ignores the ChartData it receives.
 */
internal val donatChartContent: @Composable (BoxScope.(ChartData) -> Unit) = { }

/*
 * Bundles a tab's composable icon, its composable content and its tooltip.
 */
package com.solvoro.trainer.ui.main.statistics

import androidx.compose.runtime.Composable
import com.solvoro.trainer.ui.tooltips.TrainerTooltip

class ElementsTab(
    val icon: @Composable () -> Unit,
    val view: @Composable () -> Unit,
    val tooltip: TrainerTooltip
)

/*
 * Holds one menu entry: a composable icon, a click callback, and a label whose background defaults
 * to TrueColors.transparentBackground.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.solvoro.trainer.ui.theme.TrueColors

class MenuFabItem(
    val icon: @Composable () -> Unit,
    val onItemClicked: () -> Unit,
    val label: String,
    val labelBackgroundColor: Color = TrueColors.transparentBackground
)

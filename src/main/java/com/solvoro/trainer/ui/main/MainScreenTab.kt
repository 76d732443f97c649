/*
 * Holds what one main-screen tab needs to render and respond to taps: a label, an untyped type
 * value, a tooltip, a composable icon and a click callback. The ImageVector constructor wraps the
 * vector in an Icon lambda, so callers can pass either a ready composable or a plain vector.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import com.solvoro.trainer.ui.tooltips.TrainerTooltip

class MainScreenTab(
    val label: String,
    val type: Any,
    val tooltip: TrainerTooltip,
    val iconView: @Composable () -> Unit,
    val onClick: () -> Unit
) {
    // Shows the icon with the title as its content description.
    constructor(
        title: String,
        type: Any,
        tooltip: TrainerTooltip,
        icon: ImageVector,
        onClick: () -> Unit
    ) : this(title, type, tooltip, { Icon(icon, title) }, onClick)
}

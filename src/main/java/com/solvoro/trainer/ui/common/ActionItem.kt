/*
 * Holds one action's name, optional icon, tint, painter or composable content, an overflow mode
 * and its callback.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

data class ActionItem(
    val name: String,
    val icon: ImageVector? = null,
    val tint: Color? = null,
    val painter: Painter? = null,
    val customContent: (@Composable () -> Unit)? = null,
    val overflowMode: OverflowMode = OverflowMode.IF_NECESSARY,
    val doAction: () -> Unit = {}
){
    // Runs doAction, which defaults to an empty lambda, so an item built without one does nothing.
    fun invoke(){
        doAction()
    }
}

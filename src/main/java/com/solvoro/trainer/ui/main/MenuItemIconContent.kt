/*
 * Variant of MenuItemContent that takes an ImageVector icon and has no trailing slot. It keeps its
 * arguments and hands them to menuItemIconBody on each call.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle

// Re-runs a menu item with a vector icon.
class MenuItemIconContent(
    val icon: ImageVector,
    val index: Int,
    val text: String,
    val style: TextStyle,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * Only flags comes from the caller; changed, defaults and every other argument are the values
     * captured at construction.
     */
    override fun invoke(
        composer: Composer,
        flags: Int
    ) = menuItemIconBody(
        icon,
        index,
        text,
        style,
        onClick,
        changed,
        defaults,
        composer,
        flags
    )
}

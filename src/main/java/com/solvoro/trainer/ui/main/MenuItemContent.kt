/*
 * Stores the icon, position, label, style, trailing slot, click handler and two flag ints of one
 * menu item, and forwards them unchanged to menuItemBody.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle

// Re-runs a menu item with a composable icon and trailing content.
class MenuItemContent(
    val icon: @Composable () -> Unit,
    val index: Int,
    val text: String,
    val style: TextStyle,
    val trailing: @Composable () -> Unit,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * Only flags comes from the caller; changed and defaults are always the values captured at
     * construction.
     */
    override fun invoke(
        composer: Composer,
        flags: Int
    ) = menuItemBody(
        icon,
        index,
        text,
        style,
        trailing,
        onClick,
        changed,
        defaults,
        composer,
        flags
    )
}

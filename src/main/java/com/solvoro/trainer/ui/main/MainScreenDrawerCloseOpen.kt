/*
 * Toggles the drawer, opening it when it is not open and closing it otherwise.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.material3.DrawerState

private suspend fun DrawerState.drawerCloseOpen(
) {
    if (!isOpen) {
        open()
    } else {
        close()
    }
}

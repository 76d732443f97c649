/*
 * Holds observable Compose state for the menu, which starts Collapsed.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.runtime.mutableStateOf

class MenuFabState{
    val menuFabStateEnum = mutableStateOf(MenuFabStateEnum.Collapsed)
}

package com.solvoro.trainer.ui.main.social

import androidx.compose.runtime.Composable

import com.solvoro.trainer.ui.common.IconDelete

/**
 * Kept as a composable lambda value so it can be passed directly as a menu slot; it shows only the
 * delete icon.
 */
val thirdPartyItemActionMenu: @Composable () -> Unit = {
    IconDelete()
}

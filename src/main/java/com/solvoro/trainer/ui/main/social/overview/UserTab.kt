/*
 * Pairs a composable icon with the overview page it stands for.
 */
package com.solvoro.trainer.ui.main.social.overview

import androidx.compose.runtime.Composable

class UserTab(
    val icon: @Composable () -> Unit,
    val page: UserOverviewTab,
)

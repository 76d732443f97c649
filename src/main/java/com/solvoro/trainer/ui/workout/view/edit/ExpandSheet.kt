/*
 * Suspends while the given Material 3 bottom sheet state animates to fully expanded.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun expandSheet(state: SheetState) {
    state.expand()
}

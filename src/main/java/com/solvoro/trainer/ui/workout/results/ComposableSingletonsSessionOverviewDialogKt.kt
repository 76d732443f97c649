/*
 * Holds one composable lambda that draws the edit icon; the object creates it once and shares it.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.Composable
import com.solvoro.trainer.ui.common.IconEdit

object ComposableSingletonsSessionOverviewDialogKt {
    internal val editIcon: @Composable () -> Unit = {
        IconEdit()
    }
}

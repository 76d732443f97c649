package com.solvoro.trainer.ui.workout.elements.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.solvoro.trainer.ui.common.BottomControlsSpacer

// Last list item, keeps room for the bottom controls
internal val workoutHistoryBottomSpacer: @Composable LazyItemScope.() -> Unit = {
    BottomControlsSpacer()
}

package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.solvoro.trainer.ui.common.BottomControlsSpacer

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.plan_overview_fragment_label

// Non-capturing composable lambdas of the plan overview page, shared as singletons.
internal object `ComposableSingletons$PlanOverviewPageKt` {
    // Top bar title.
    internal val `lambda$_638758192`: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.plan_overview_fragment_label))
    }

    // Top bar navigation icon.
    internal val `lambda$_205165712`: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }

    // Trailing list item that keeps space for the bottom controls.
    internal val `lambda$_1120735565`: @Composable LazyItemScope.() -> Unit = {
        BottomControlsSpacer()
    }
}

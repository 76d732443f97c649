package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.common.ActionItem
import com.solvoro.trainer.ui.common.ActionMenu
import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.common.LoadingDataIndicator
import com.solvoro.trainer.ui.common.OverflowMode
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.theme.TrueColors
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.action_save

@Composable
fun PlanSchedulePage(model: PlanViewModel, navigator: PlanNavigator) {
    // System back and the toolbar back icon both call navigator.goBack, so the two paths leave the
    // page the same way.
    BackHandler(onBack = navigator::goBack)
    Scaffold(topBar = { AppBar(model, navigator) }) { pp ->
        Column(
            modifier = Modifier.padding(pp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The inner page takes only the root navigator, not the plan navigator.
            PlanScheduleViewPage(model, navigator.rootNavigator)
        }
    }
}

@Composable
fun PlanScheduleViewPage(model: PlanViewModel, navigator: IRootNavigator) {
    val plan = model.plan.collectAsStateWithLifecycle().value
    // Workouts are only observed once the plan has been loaded
    if (plan == null || model.workouts.collectAsStateWithLifecycle().value.isEmpty())
        // An empty workout list also shows the indicator, so a loaded plan with no workouts never
        // reaches ScheduleView.
        LoadingDataIndicator()
    else {
        ScheduleView(model, navigator, PersistentState().firstDayOfWeekOrDefault)
    }
}

@Composable
private fun AppBar(model: PlanViewModel, navigator: PlanNavigator) {
    // The click is handled by SaveButton in content, so onClick is left empty. NEVER_OVERFLOW
    // keeps this action in the bar instead of the overflow menu.
    val item = ActionItem(
        title = stringResource(Res.string.action_save),
        icon = Icons.Default.Done,
        tint = TrueColors.green,
        content = {
            SaveButton(model, navigator::goBack)
        },
        overflowMode = OverflowMode.NEVER_OVERFLOW,
        onClick = {},
    )
    TopAppBar(
        title = { AppBarTitle() },
        navigationIcon = {
            IconButton(onClick = navigator::goBack) { BackIcon() }
        },
        actions = { ActionMenu(listOf(item)) }
    )
}

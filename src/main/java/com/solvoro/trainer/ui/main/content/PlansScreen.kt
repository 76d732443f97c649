/*
 * Shows workout plans as a sortable list or as a relations graph, chosen by the view model's show
 * mode. PlansScreen collects that mode and passes it to AppBar, which sets the title, shows the
 * sort button only in list mode and flips the mode through the switch. The body then draws either
 * the graph or the list view.
 */
package com.solvoro.trainer.ui.main.content

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountTree
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.common.LabelledSwitch
import com.solvoro.trainer.ui.data.PlansHolder
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.plan.PlansView
import com.solvoro.trainer.ui.workout.elements.filtering.SortButton

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.plan_progress_graph
import telmeto.shared.generated.resources.workout_plans

@Composable
fun PlansScreen(model: PlansViewModel, rootNavigator: IRootNavigator) {
    // Back goes straight to the root navigator in both modes; graph mode is not reset to list
    // first.
    BackHandler(true) { rootNavigator.goBack() }

    // Collecting with lifecycle awareness lets the top bar and the body recompose together
    // whenever setMode changes the mode.
    val state = model.showMode.collectAsStateWithLifecycle()
    Scaffold(topBar = {
        AppBar(rootNavigator, model.items, state.value) { model.setMode(it) }
    }) { paddings ->
        if (state.value == PlansShowMode.Graph) {
            // The graph reads the holder's elements directly instead of going through the view
            // model.
            PlanRelationsView(
                model.items.elements.value.all,
                modifier = Modifier.padding(paddings),
                rootNavigator = rootNavigator
            )
        } else {
            // The scaffold paddings keep the list clear of the top bar.
            PlansView(model, Modifier.padding(paddings), rootNavigator)
        }
    }
}

/**
 * Mode changes leave only through onModeChanged, so the caller owns the mode state.
 */
@Composable
private fun AppBar(navigator: IRootNavigator, holder: PlansHolder, mode: PlansShowMode, onModeChanged: (PlansShowMode) -> Unit) {
    TopAppBar(title = {
        Text(stringResource(if (mode == PlansShowMode.List) Res.string.workout_plans else Res.string.plan_progress_graph))
    }, navigationIcon = {
        IconButton({ navigator.goBack() }) { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
    }, actions = {
        if (mode == PlansShowMode.List) {
            // Display state is collected only while the list is shown, because sorting applies to
            // the list and not to the graph.
            val display = holder.displayState.collectAsStateWithLifecycle()
            SortButton(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .wrapContentWidth(),
                elementType = holder.type,
                sortType = display.value.sortType
            ) { holder.applySort(it) }
        }

        // The switch state is ignored; any toggle flips between list and graph.
        LabelledSwitch(
            checked = mode == PlansShowMode.Graph,
            onCheckedChange = {
                onModeChanged(if (mode == PlansShowMode.Graph) PlansShowMode.List else PlansShowMode.Graph)
            }
        ) {
            // The icon always stands for the graph because the switch is on exactly when the graph
            // is shown.
            Icon(imageVector = Icons.Default.AccountTree, contentDescription = "Show graph")
        }
    })
}

/*
 * Builds the statistics screen in Compose: a scaffold with back navigation holds a row with a
 * period selector and three icon tabs, and the chosen tab's content is drawn below it.
 * StatisticsPage creates one StatisticsViewModel and passes it down. The tab index and period
 * dates are state flows in that model, collected with lifecycle awareness, so tab clicks and date
 * changes go through model.selectTab and model.updateDates and the screen recomposes from the
 * flows. A workout tapped in the results tab is kept in local state and opens a detail dialog over
 * the page.
 */
package com.solvoro.trainer.ui.main.statistics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.*

import com.solvoro.trainer.AppState
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.common.datetime.DatesSelector
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.tooltips.TrainerTooltip
import com.solvoro.trainer.ui.workout.elements.ElementInfoDialog

/**
 * Statistics screen: period selection, summary/results/chart tabs and a selected-result dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatisticsPage(dataHolder: AllDataHolder, apiClient: ApiClient, navigator: IRootNavigator) {
    // The system back gesture and the toolbar arrow both end in navigator.goBack, and the handler
    // is always enabled while this page is composed.
    BackHandler(true) { navigator.goBack() }
    // remember has no keys, so the model is built once and kept across recompositions; it is not
    // rebuilt if different dataHolder, apiClient or navigator arguments arrive later.
    val model = remember { StatisticsViewModel(dataHolder, apiClient, navigator) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(Res.string.statistics)) },
                navigationIcon = {
                    IconButton(onClick = { navigator.goBack() }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back button",
                        )
                    }
                },
            )
        },
        content = { padding ->
            Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                StatisticsTabs(model)
            }
        },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatisticsTabs(model: StatisticsViewModel) {
    // Holds the workout tapped in the results list, and null means no dialog. It lives in this
    // composable rather than the model, so it is lost once StatisticsTabs leaves composition.
    val selectedWorkout = remember { mutableStateOf<Workout?>(null) }
    // The list is rebuilt on every recomposition, and its order fixes the tab indices (0 summary,
    // 1 results, 2 charts) that selectedTab refers to.
    val tabs = listOf(
        ElementsTab(
            icon = {
                Icon(
                    painter = painterResource(Res.drawable.summary),
                    contentDescription = stringResource(Res.string.statistics_summary),
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            },
            view = { StatisticsSummary(model) },
            tooltip = TrainerTooltip.Summary,
        ),
        ElementsTab(
            icon = {
                Icon(
                    painter = painterResource(Res.drawable.list),
                    contentDescription = stringResource(Res.string.statistics_results),
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            },
            view = { ResultsList(data = model.data, apiClient = model.apiClient, onWorkoutClick = { selectedWorkout.value = it }) },
            tooltip = TrainerTooltip.ResultsList,
        ),
        ElementsTab(
            icon = {
                Icon(
                    painter = painterResource(Res.drawable.chart_scatter),
                    contentDescription = stringResource(Res.string.statistics_charts),
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            },
            view = { ResultsPlot(model) },
            tooltip = TrainerTooltip.Charts,
        ),
    )
    // This index is used directly to pick from tabs further down, so the model must keep it within
    // 0..2 or the lookup throws.
    val selectedTab = model.selectedTab.collectAsStateWithLifecycle()

    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The tooltip for the time period wraps the whole dates selector, placed before
                // the tab row in the same horizontal row.
                model.tooltips.Tooltip(tp = TrainerTooltip.TimePeriod) {
                    StatisticsDatesSelector(model)
                }
                // The row underlines the tab at selectedTab.value, while each Tab below compares
                // its own index to the same value to show its selected state.
                PrimaryTabRow(selectedTabIndex = selectedTab.value) {
                    tabs.forEachIndexed { index, tab ->
                        model.tooltips.Tooltip(tp = tab.tooltip) {
                            Tab(selected = selectedTab.value == index,
                                onClick = { model.selectTab(index) },
                                modifier = Modifier.clip(RoundedCornerShape(2.dp)),
                                text = { tab.icon() })
                        }
                    }
                }
            }
            // Only the selected tab's view is composed, so switching tabs removes the previous
            // view from composition along with any state it remembered.
            tabs[selectedTab.value].view()
        }
    }

    // Drawn after the Surface, so the dialog sits over the tabs and stays open until closed, even
    // after switching tabs.
    selectedWorkout.value?.let { workout ->
        ElementInfoDialog(
            element = workout,
            onDismiss = { selectedWorkout.value = null },
            navigator = model.navigator,
        )
    }
}

@Composable
private fun StatisticsDatesSelector(model: StatisticsViewModel) {
    // The month limit is read from AppState.currentLimits() on each recomposition of this selector
    // and passed on as the longest allowed period.
    val maxDate = AppState.currentLimits().statisticsMonth
    val dateBegin = model.dateStart.collectAsStateWithLifecycle()
    val dateEnd = model.dateEnd.collectAsStateWithLifecycle()

    DatesSelector(
        start = dateBegin.value,
        end = dateEnd.value,
        textStyle = MaterialTheme.typography.labelSmall,
        monthDurationLimit = maxDate,
        onUpdate = remember(model) { { start, end -> model.updateDates(start, end) } },
    )
}

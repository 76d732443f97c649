/*
 * Shows the recorded history of one training element in a modal bottom sheet with three tabs: a
 * summary, a list of results grouped by date, and a chart. The sheet builds a
 * TrainingElementHistoryViewModel for the element, starts its load, and shows a spinner until the
 * history is non-null. Then it draws a header row with a date range selector, a filter button and
 * the tab row above the selected tab. Every tab reads the same model state: history for results
 * and summary, wholeHistory for the empty check, and plotOptions with the two ranges for the
 * chart. Changing the dates calls reload, and tapping a result opens a session overview dialog
 * that is fetched on a background dispatcher.
 */
package com.solvoro.trainer.ui.workout.elements.history

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.common.datetime.DatesSelector
import com.solvoro.trainer.ui.main.statistics.DateHeader
import com.solvoro.trainer.ui.main.statistics.ElementsTab
import com.solvoro.trainer.ui.main.statistics.PlotMode
import com.solvoro.trainer.ui.main.statistics.Plot
import com.solvoro.trainer.ui.main.statistics.PlotOptionsView
import com.solvoro.trainer.ui.main.statistics.ResultsFilterButton
import com.solvoro.trainer.ui.tooltips.TrainerTooltip
import com.solvoro.trainer.ui.workout.results.ElementResultView
import com.solvoro.trainer.ui.workout.results.ResultHeader
import com.solvoro.trainer.ui.workout.results.SessionOverviewDialog

import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.history_is_empty
import telmeto.shared.generated.resources.end_of_period_results
import telmeto.shared.generated.resources.ic_average
import telmeto.shared.generated.resources.ic_calculate_24
import telmeto.shared.generated.resources.ic_counter
import telmeto.shared.generated.resources.ic_cup_24
import telmeto.shared.generated.resources.ic_done_24
import telmeto.shared.generated.resources.ic_list_24
import telmeto.shared.generated.resources.ic_timeline_24
import telmeto.shared.generated.resources.average_reps_per_session
import telmeto.shared.generated.resources.considered_result
import telmeto.shared.generated.resources.reps_best
import telmeto.shared.generated.resources.summary
import telmeto.shared.generated.resources.total
import telmeto.shared.generated.resources.total_sets
import telmeto.shared.generated.resources.workout_session

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrainingElementHistoryDialog(
    element: ElementInfo,
    onWorkoutClick: (Workout) -> Unit,
    onDismiss: () -> Unit,
) {
    // Skipping the partially expanded state makes the sheet open straight to full height, which
    // gives the tabs and list room.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        ElementStatisticsTabs(element, onWorkoutClick)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.ElementStatisticsTabs(
    info: ElementInfo,
    onWorkoutClick: (Workout) -> Unit
) {
    // Keyed on info, so a different element gets a fresh model, while recomposition for the same
    // element keeps its loaded data, filter and selected tab.
    val model = remember(info) { TrainingElementHistoryViewModel(info) }

    // Keyed on the element's id tag, so the load runs once per element rather than on every
    // recomposition, and runs again only if that tag changes.
    LaunchedEffect(model.element.id.tag) { model.load() }

    // A null history means the load has not finished, so only the spinner is drawn and the tabs
    // are skipped until data exists.
    if (model.history == null) {
        CircularProgressIndicator(modifier = Modifier.size(48.dp)
            .align(Alignment.CenterHorizontally))
        return
    }

    // The position in this list is the tab index stored in model.selectedTab: 0 is the summary, 1
    // the result list and 2 the chart, so reordering entries changes which view a stored index
    // opens.
    val tabs = listOf(
        ElementsTab(
            icon = { Icon(painterResource(Res.drawable.ic_cup_24), null) },
            view = { ElementSummary(model) }, TrainerTooltip.Summary
        ),
        ElementsTab(
            icon = { Icon(painterResource(Res.drawable.ic_list_24), null) },
            view = { ElementHistory(model, onWorkoutClick) }, TrainerTooltip.ResultsList
        ),
        ElementsTab(
            icon = { Icon(painterResource(Res.drawable.ic_timeline_24), null) },
            view = { ResultsPlot(model) }, TrainerTooltip.Charts
        )
    )

    Column(Modifier.fillMaxWidth().fillMaxSize()) {
        Row(Modifier.fillMaxWidth()) {
            ElementDatesSelector(model)
            ResultsFilterButton(
                modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                filter = model.filter,
                onFilterChanged = { model.changeFilter(it) })

            PrimaryTabRow(selectedTabIndex = model.selectedTab) {
                tabs.forEachIndexed { index, tab ->
                    Tab(
                        selected = model.selectedTab == index,
                        onClick = { model.selectedTab = index },
                        modifier = Modifier.clip(RoundedCornerShape(2.dp)),
                        text = { tab.icon() }
                    )
                }
            }
        }
        // selectedTab must stay within 0..2, because it indexes the three-entry tabs list
        // directly.
        tabs[model.selectedTab].view()
    }
}

@Composable
private fun ElementDatesSelector(model: TrainingElementHistoryViewModel) {
    // The selector's limit is the larger of the two values; for example 3 and 12 give 12.
    val maxPeriod = max(
        AppState.resultRelevancePeriod, AppState.currentLimits().statisticsMonth
    )
    DatesSelector(
        model.dateStart, model.dateEnd,
        MaterialTheme.typography.labelSmall, maxPeriod
    ) { start, end ->
        model.dateStart = start
        model.dateEnd = end
        model.reload()
    }
}


@Composable
private fun ElementSummary(
    model: TrainingElementHistoryViewModel,
) {
    // Without a summary the tab draws nothing at all, not even its title.
    val summary = (model.history?.summary)
        ?: return

    Column(
        Modifier.fillMaxWidth().padding(16.dp)
    ) {
        Text(
            stringResource(Res.string.summary),
            Modifier.padding(top = 4.dp).align(Alignment.CenterHorizontally),
            fontWeight = FontWeight.Bold
        )
        SummaryItem(
            Res.drawable.ic_cup_24, stringResource(Res.string.reps_best), summary.max.reps.toString()
        )
        SummaryItem(
            Res.drawable.ic_average, stringResource(Res.string.average_reps_per_session),
            summary.averageReps().toString()
        )
        SummaryItem(
            Res.drawable.ic_done_24, stringResource(Res.string.total_sets), summary.sets.toString()
        )

        SummaryItem(
            Res.drawable.ic_counter, stringResource(Res.string.total), summary.sum.toString()
        )
        // The label is formatted with the relevance period. The value shows the reps, then a short
        // date on a second line, or "-" when there is no considered result. remember(result)
        // rebuilds the string only when the result object changes.
        SummaryItem(
            Res.drawable.ic_calculate_24, stringResource(Res.string.considered_result,
                AppState.resultRelevancePeriod),

            model.consideredResult.let { result ->
                remember(result) {
                    result?.let {
                        "${it.values.repsOrZero}\n" +
                                DateTimeUtils.shortStr(DateTimeUtils.toLocalDt(it.datetime).date)
                    } ?: "-"
                }
            }
        )
    }
}

/**
 * Draws one elevated card row. The label's weight(1f) takes the free width, which pushes the value
 * to the right edge. The label text also serves as the icon's content description.
 */
@Composable
fun SummaryItem(icon: DrawableResource, text: String, value: String) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(8.dp), shape = RoundedCornerShape(4.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painterResource(icon), text, Modifier.size(48.dp).padding(start = 8.dp)
            )
            Text(
                text, Modifier.padding(8.dp).weight(1f),
                fontWeight = FontWeight.Bold
            )
            Text(
                value,
                Modifier.padding(end = 8.dp),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}


@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ColumnScope.ElementHistory(
    model: TrainingElementHistoryViewModel,
    onWorkoutClick: (Workout) -> Unit
) {
    // HistoryIsEmpty has already drawn the empty message, so nothing more is drawn here.
    if (HistoryIsEmpty(model))
        return

    val results = model.history?.results ?: return
    val summary = model.history?.summary ?: return
    // Holds the session id of the open overview dialog, with -1 meaning that no dialog is shown.
    // It is a plain remembered state, so it survives recomposition but not leaving this tab.
    val sessionToShow = remember { mutableStateOf(-1L) }

    ResultHeader()
    LazyColumn {
        // newest dates first
        results.entries.reversed().forEach { (date, res) ->
            stickyHeader { DateHeader(date) }

            // Each row is coloured against two bests: that day's max reps and the max reps of the
            // whole period.
            items(res.results) { result ->
                ResultView(result, res.stats.max.reps, summary.max.reps) {
                    sessionToShow.value = result.sessionId
                }
            }
        }

        // A footer item after the last date group marks the end of the results in the selected
        // period.
        item {
            Row(Modifier.padding(vertical = 12.dp).fillMaxWidth()) {
                Text(
                    stringResource(Res.string.end_of_period_results),
                    Modifier.padding(vertical = 4.dp).align(Alignment.CenterVertically)
                )
            }
        }
    }

    val dataService = remember { ClientCachingDataService }
    val sessionId = sessionToShow.value
    if (sessionId != -1L) {
        // The dialog first shows the nonExistent session and switches to the real one once the
        // fetch completes. This state is remembered without a key, so it keeps the previous
        // session until the new fetch replaces it.
        val session = remember { mutableStateOf(WorkoutSession.nonExistent()) }
        LaunchedEffect(sessionId) {
            session.value = withContext(Dispatchers.Default) {
                // This reads sessionToShow.value, which equals sessionId when the effect starts.
                // The gateway call runs on Dispatchers.Default, so the database read stays off the
                // main thread.
                DbContext().createWorkoutSessionsGateway().getSession(sessionToShow.value)
            }
        }

        SessionOverviewDialog(
            session.value,
            dataService,
            null,
            stringResource(Res.string.workout_session),
            null,
            remember(onWorkoutClick) {
                { workout: Workout ->
                    onWorkoutClick(workout)
                    // Clearing the id after forwarding the workout closes the dialog, because the
                    // if block above stops composing it.
                    sessionToShow.value = -1L
                }
            },
            remember { { sessionToShow.value = -1L } },
        )
    }
}

@Composable
private fun ColumnScope.ResultsPlot(model: TrainingElementHistoryViewModel) {
    if (HistoryIsEmpty(model))
        return

    // This checks only that results exist, so the chart is skipped while the history is
    // incomplete.
    model.history?.results ?: return

    Column(Modifier.fillMaxSize()) {
        PlotOptionsView(model.plotOptions) { model.plotOptions = it }
        ElementPlot(model)
    }
}

@Composable
private fun ElementPlot(
    model: TrainingElementHistoryViewModel,
) {
    // Keyed on plotOptions, so new options rebuild the derived state. Inside it, derivedStateOf
    // also recomputes when the chartElementData state that it reads changes.
    val chartData = remember(model.plotOptions) {
        derivedStateOf {
            listOf(model.chartElementData)
        }
    }

    with(model) {
        Plot(
            chartElements = chartData.value,
            options = plotOptions,
            range = if (plotOptions.mode == PlotMode.SumReps) {
                sumRange.value
            } else {
                valuesRange.value
            },
        )
    }
}

@Composable
private fun ResultView(
    result: ElementResult, mid: Long, high: Long,
    viewResultSession: () -> Unit
) {
    ElementResultView(
        title = DateTimeUtils.getHoursAndMinutesString(DateTimeUtils.toLocalDt(result.datetime).time),
        result = result.values,
        modifier = Modifier.padding(4.dp).clickable(onClick = viewResultSession),

        containerColor = when {
            // The high check comes first so the top band wins. For example, with high 20 the
            // threshold is 18, so 18 reps gets errorContainer. With mid 15, 16 reps gets
            // tertiaryContainer, and 14 gets no colour.
            result.values.repsOrZero >= high * 0.9 -> MaterialTheme.colorScheme.errorContainer
            result.values.repsOrZero >= mid -> MaterialTheme.colorScheme.tertiaryContainer
            else -> Color.Unspecified
        }
    )
}

@Composable
private fun ColumnScope.HistoryIsEmpty(
    model: TrainingElementHistoryViewModel,
): Boolean {

    //hack to let remember know to recalculate when model is changed
    val history = model.history
    // Keyed on the history object, so wholeHistory is re-read only when a load or reload replaces
    // that history.
    val wholeHistory = remember(history) { model.wholeHistory }

    // A null wholeHistory reports not empty and draws nothing, which leaves the caller's own null
    // checks to stop drawing.
    if (wholeHistory == null)
        return false

    // An empty result set draws the message centred and returns true, so the caller skips its own
    // content.
    if (wholeHistory.results.isEmpty()) {
        Text(
            stringResource(Res.string.history_is_empty),
            modifier = Modifier.padding(16.dp).align(Alignment.CenterHorizontally)
        )
        return true
    }
    return false
}

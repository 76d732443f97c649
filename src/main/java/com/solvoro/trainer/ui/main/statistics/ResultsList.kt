/*
 * Shows the workout history as a scrolling list: each session gets a date header, and each of its
 * element results gets a clickable card with reps, weight and time. ResultsList reads the sessions
 * from the view data. With no sessions it shows a message; otherwise it draws a column header and
 * then the list. The header and the cards share one row layout, so their columns line up. Tapping
 * a card stores that result's session id, which loads the session from the database and opens an
 * overview dialog until it is dismissed.
 */
package com.solvoro.trainer.ui.main.statistics

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.workout.results.SessionOverviewDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.exercise
import telmeto.shared.generated.resources.history_is_empty
import telmeto.shared.generated.resources.reps_str
import telmeto.shared.generated.resources.time_str
import telmeto.shared.generated.resources.weight_str
import telmeto.shared.generated.resources.workout_session

@Composable
fun ResultsList(data: StatisticsViewData, apiClient: ApiClient, onWorkoutClick: (Workout) -> Unit) {
    // The value -1 means no dialog is open; any other value is the id of the session to show.
    val sessionToShow = remember { mutableStateOf(-1L) }
    val sessions = data.sessions.collectAsStateWithLifecycle()
    // Remembered so one name cache is shared by every row and kept across recompositions.
    val names = remember { ElementNames() }

    // The early return also skips the dialog block below, so no dialog can show while the history
    // is empty.
    if (sessions.value.isEmpty()) {
        EmptyHistoryMessage()
        return
    }

    // The column header uses the same ItemRow layout as the cards: a label with weight 3, then
    // three columns with weight 1, so the labels sit above the values.
    ItemRow(
        content = {
            Text(
                text = stringResource(Res.string.exercise),
                modifier = Modifier.padding(start = 8.dp, end = 8.dp).weight(3f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        reps = stringResource(Res.string.reps_str),
        weight = stringResource(Res.string.weight_str),
        time = stringResource(Res.string.time_str),
        style = MaterialTheme.typography.labelSmall
    )
    LazyColumn(Modifier.fillMaxSize()) {
        // Sessions keep the order in which data.sessions emits them, and each session's results
        // follow its own sticky header.
        sessions.value.forEach { session ->
            stickyHeader {
                DateHeader(DateTimeUtils.localDate(session.datetime))
            }
            items(session.results.size) { idx ->
                val r = session.results[idx]
                // The color is looked up by the element's local id, so every result for the same
                // element gets the same color.
                val color = data.colorPool.color(r.elementId.local)
                ItemRow(
                    color, r, names,
                    onClick = { sessionToShow.value = r.sessionId }
                )
            }
        }
    }

    val service = remember { ClientCachingDataService }
    if (sessionToShow.value != -1L) {
        val session = remember { mutableStateOf(WorkoutSession.nonExistent()) }
        // Keyed on the id, so choosing another session cancels the running load and starts a new
        // one.
        LaunchedEffect(sessionToShow.value) {
            withContext(Dispatchers.IO) {
                // If getSession returns null, the state keeps its earlier value, so the dialog
                // goes on showing the placeholder.
                session.value =
                    DbContext().createWorkoutSessionsGateway().getSession(sessionToShow.value) ?: return@withContext
            }
        }
        // The dialog opens at once with the placeholder session and redraws when the loaded
        // session is stored; the trailing lambda resets the id to -1, which removes the dialog.
        SessionOverviewDialog(
            session.value,
            service,
            null,
            stringResource(Res.string.workout_session),
            apiClient,
            onWorkoutClick
        ) { sessionToShow.value = -1L }
    }
}

@Composable
private fun EmptyHistoryMessage() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            stringResource(Res.string.history_is_empty),
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun DateHeader(date: LocalDate) {
    Surface(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                DateTimeUtils.shortStr(date),
                modifier = Modifier.padding(2.dp),
                color = MaterialTheme.colorScheme.onBackground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Composable
private fun ItemRow(color: Color, r: ElementResult, names: ElementNames, onClick: () -> Unit) {
    // Keyed on element id and type, so a row that is reused for another result gets a fresh
    // lookup; the starting value comes from the cache and is null when the name is not cached.
    val state = remember(r.elementId, r.type) { mutableStateOf<String?>(names.tryGetName(r.elementId.local, r.type)) }
    // Name not cached yet: load it in the background
    if (state.value == null)
        // The effect is only in composition while the name is null, so it runs at most once per
        // key until a name arrives.
        LaunchedEffect(r.elementId, r.type) {
            state.value =
                withContext(Dispatchers.IO) { names.loadName(r.elementId.local, r.type) }
        }
    Card(
        modifier = Modifier.padding(4.dp)
            .clickable(onClick = onClick)
    ) {
        ItemRow(
            content = {
                Row(
                    modifier = Modifier.padding(start = 8.dp, end = 4.dp).weight(3f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ElementLabel(color)
                    // Shows an empty label while the name is still loading.
                    Text(
                        state.value ?: "",
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp).weight(3f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
            reps = r.values.nonZeroValuesStr(MeasurementType.Reps),
            weight = r.values.nonZeroValuesStr(MeasurementType.Weight),
            time = r.values.nonZeroValuesStr(MeasurementType.Time)
        )
    }
}

@Composable
private fun ItemRow(
    content: @Composable RowScope.() -> Unit,
    reps: String,
    weight: String,
    time: String,
    style: TextStyle = LocalTextStyle.current
) {
    // Shared horizontal padding; each value column adds its own weight to it.
    val modifier = Modifier
        .padding(start = 8.dp, end = 8.dp)
    // Content supplies its own weight (3 in both callers) and the three value columns take 1 each,
    // so the label gets 3/6 of the width and each value gets 1/6.
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
        Text(reps, modifier = modifier.weight(1f), maxLines = 1, style = style)
        Text(weight, modifier = modifier.weight(1f), maxLines = 1, style = style)
        Text(time, modifier = modifier.weight(1f), maxLines = 1, style = style)
    }
}

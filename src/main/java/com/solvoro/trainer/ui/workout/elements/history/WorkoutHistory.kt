/*
 * Shows a bottom sheet that lists a workout's past sessions and opens a detail dialog for a tapped
 * session. Two public entry points feed one private sheet: one wraps a given list of sessions in a
 * view model, and the other starts the model empty and calls its load with the element in the
 * background. The sheet collects the model's history and passes it to the list. Tapping a card
 * stores that session in local state, which opens SessionViewDialog with a copy reread from the
 * local database. Each card shows a date, a time range, any notes and any feelings, and shows a
 * workout name only when a data service is passed.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.solvoro.trainer.ui.workout.elements.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.widgets.feelings.FeelingsView
import com.solvoro.trainer.ui.workout.results.SessionOverviewDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.history_is_empty
import telmeto.shared.generated.resources.workout_session

@Composable
fun WorkoutHistoryDialog(workout: ElementInfo, onWorkoutClick: (Workout) -> Unit, onDismiss: () -> Unit) {
    // The model is keyed on the element's tag, so a new tag yields a fresh empty model that the
    // effect below then fills.
    val model = remember(workout.id.tag) { WorkoutHistoryViewModel(listOf()) }
    LaunchedEffect(model, workout.id.tag) {
        // Loading runs on the Default dispatcher, off the main thread. The effect is cancelled and
        // restarted whenever the model or tag changes.
        withContext(Dispatchers.Default) {
            model.load(workout)
        }
    }
    // An empty title hides the second header line.
    WorkoutHistoryDialog(model, "", onWorkoutClick, onDismiss)
}

@Composable
fun WorkoutHistoryDialog(sessions: List<WorkoutSession>, title: String, onWorkoutClick: (Workout) -> Unit, onDismiss: () -> Unit) {
    // remember compares keys with equals, so a list equal to the previous one keeps the same
    // model.
    val model = remember(sessions) { WorkoutHistoryViewModel(sessions) }
    WorkoutHistoryDialog(model, title, onWorkoutClick, onDismiss)
}

@Composable
private fun WorkoutHistoryDialog(model: WorkoutHistoryViewModel, title: String, onWorkoutClick: (Workout) -> Unit, onDismiss: () -> Unit) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(true),
        title = {
            Card(modifier = Modifier.padding(top = 2.dp), shape = RoundedCornerShape(4.dp)) {
                Text(text = stringResource(Res.string.workout_session), modifier = Modifier.align(Alignment.CenterHorizontally))

                if (title.isNotEmpty()) {
                    // The title is limited to one ellipsized line so a long title cannot grow the
                    // header.
                    Text(text = title, modifier = Modifier.align(Alignment.CenterHorizontally),
                        style = MaterialTheme.typography.labelSmall, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
        },
        content = {
            val list by model.history.collectAsStateWithLifecycle()
            SingleWorkoutSessionsList(list, onWorkoutClick)
        }
    )
}

@Composable
private fun SingleWorkoutSessionsList(history: List<WorkoutSession>, onWorkoutClick: (Workout) -> Unit) {
    // Null means no dialog is shown, and a card tap sets it to open one.
    var selectedSession by remember { mutableStateOf<WorkoutSession?>(null) }
    // With a null data service, cards are drawn without a workout name.
    SessionsList(history, null) { selectedSession = it }
    selectedSession?.let { givenSession ->
        var session by remember { mutableStateOf(givenSession) }
        // Reload the full session from the local database
        LaunchedEffect(givenSession.id.local) {
            // The sheet first shows the passed session, then replaces it with the copy read by its
            // local id. This read runs off the main thread.
            session = withContext(Dispatchers.Default) {
                DbContext().createWorkoutSessionsGateway().getSession(givenSession.id.local)
            }
        }

        SessionViewDialog(session, { workout ->
                onWorkoutClick(workout)
                // The selection is cleared after forwarding the workout, which closes the dialog,
                // just as dismissing does.
                selectedSession = null
            }, { selectedSession = null })
    }
}

@Composable
fun SessionsList(history: List<WorkoutSession>, dataService: DataService?, onSessionSelected: (WorkoutSession) -> Unit) {
    // An empty history shows a centered message and returns before any LazyColumn is built.
    if (history.isEmpty()) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,  horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = stringResource(Res.string.history_is_empty), modifier = Modifier.padding(16.dp))
        }
        return
    }

    LazyColumn {
        items(history.count()) { i ->
            val workoutSession = history[i]
            SessionView(workoutSession, dataService, onSessionSelected)
        }
        // A trailing 8 dp spacer keeps the last card's shadow clear of the sheet's bottom edge.
        item {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Composable
fun SessionView(workoutSession: WorkoutSession, dataService: DataService?, onSessionSelected: (WorkoutSession) -> Unit) {
    Card(
        modifier = Modifier
            .wrapContentHeight()
            .padding(8.dp)
            .clickable { onSessionSelected(workoutSession) },
        shape = RoundedCornerShape(8.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        Column(modifier = Modifier.wrapContentHeight()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp).weight(1f)) {
                    if (dataService != null) {
                        // The lookup is cached per local workout id, so recomposition does not
                        // repeat it. A missing workout or name gives null, and the title is
                        // skipped.
                        val title = remember(workoutSession.workoutId.local) {
                            dataService.getWorkoutByLocalId(workoutSession.workoutId.local)?.name?.value
                        }
                        if (title != null) {
                            Text(title, style = MaterialTheme.typography.titleMedium)
                        }
                    }
                    // Only the session's local date is shown here, and the time range comes from
                    // getGeneralInfo.
                    Text(DateTimeUtils.shortStr(DateTimeUtils.localDate(workoutSession.datetime)), modifier = Modifier.padding(4.dp))
                    // The summary text is rebuilt only when the session value changes.
                    val generalInfo = remember(workoutSession) { getGeneralInfo(workoutSession) }
                    Text(generalInfo, modifier = Modifier.padding(4.dp))
                }
                // When feelings are NotSet, no icon is drawn, and the weighted text column fills
                // the whole row.
                if (workoutSession.feelings != Feelings.NotSet) {
                    FeelingsView(workoutSession.feelings, modifier = Modifier.padding(4.dp))
                }
            }
        }
    }
}

@Composable
fun SessionViewDialog(session: WorkoutSession, onWorkoutClick: (Workout) -> Unit, onDismiss: () -> Unit) {
    // The dialog title joins the localized session label and the session's short local date with a
    // single space.
    SessionOverviewDialog(
        session,
        ClientCachingDataService,
        null, stringResource(Res.string.workout_session) + " " + DateTimeUtils.shortStr(DateTimeUtils.toLocalDt(session.datetime).date),
        null, onWorkoutClick, onDismiss
    )
}

/**
 * Builds the start time, a dash, and an end time equal to the start plus duration seconds. For
 * example, a start of 18:30 with a duration of 5400 gives an end 90 minutes later, at 20:00.
 */
private fun getGeneralInfo(workoutSession: WorkoutSession) = run {
    StringBuilder().apply {
        append(DateTimeUtils.getHoursAndMinutesString(DateTimeUtils.localTime(workoutSession.datetime)))
        append(" - ")
        append(
            DateTimeUtils.getHoursAndMinutesString(
                with(DateTimeUtils) {
                    DateTimeUtils.localTime(workoutSession.datetime).addSeconds(
                    workoutSession.duration.toInt())
                }
            )
        )
        // Notes go on their own line only when non-empty, so a session without notes yields a
        // single-line summary.
        if (workoutSession.notes.isNotEmpty()) {
            append("\n")
            append(workoutSession.notes)
        }
    }.toString()
}

/*
 * Finds workout sessions whose local workout id points to a workout that is missing from the
 * database, groups them by that id, and lets the user reassign each group to a chosen workout.
 * SessionsFixPage scans the session history on the IO dispatcher into a MutableStateFlow, which a
 * full-screen dialog collects and renders one group per row. Each row embeds ReplaceWith, which
 * moves through picking a workout, confirming, and calling replaceSessionWorkouts on a background
 * coroutine. That function rewrites every session in the group with the new workout id and a fresh
 * timestamp, then reports an update to SyncService. The broken list is not rescanned after a
 * replacement, so fixed groups stay visible until the page is opened again.
 */
package com.solvoro.trainer.ui.dev

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.network.sync.SyncService
import com.solvoro.trainer.ui.common.FullScreenDialog
import com.solvoro.trainer.ui.common.IconClear
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.workout.select.WorkoutSelectDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
private fun ColumnScope.sessionsWarningText() {
    Text("Sessions with workout local, but workouts not found")
}

@Composable
private fun confirmTitle() {
    Text("Are you sure?")
}

@Composable
private fun confirmText() {
    Text("All sessions workouts will be replaced")
}

@Composable
private fun RowScope.replaceLabel() {
    Text("Replace")
}

@Composable
private fun RowScope.cancelLabel() {
    Text("Cancel")
}

@Composable
fun SessionsFixPage(dataHolder: AllDataHolder, onDismiss: () -> Unit) {
    // The flow starts with an empty map, so the list is empty until the scan finishes; remembering
    // it keeps one flow across recompositions.
    val brokenSessions = remember { MutableStateFlow<Map<Long, List<WorkoutSession>>>(emptyMap()) }
    val scope = rememberCoroutineScope()
    // The constant key runs the effect once on entry. The work is launched in the composition's
    // scope on Dispatchers.IO and is cancelled if the page leaves composition.
    LaunchedEffect(true) {
        scope.launch(Dispatchers.IO) {
            val dbContext = DbContext()
            val workoutsGw = dbContext.createWorkoutGateway()
            // The whole history is loaded, and then the workout lookup below runs once for each
            // session that has a local workout id.
            val sessions = dbContext.createWorkoutSessionsGateway().getHistory()
            // Sessions pointing to a local workout that no longer exists
            val orphanSessions = sessions.filter { it.workoutId.hasLocalId()
                    && workoutsGw.getElementById(it.workoutId.local, false) == null }
            // groupBy keeps first-seen key order; for example, sessions pointing to local ids 5,
            // 7, 5 give {5: [first, third], 7: [second]}.
            brokenSessions.value = orphanSessions.groupBy { it.workoutId.local }
        }
    }
    FullScreenDialog(onDismiss = onDismiss, title = { Text("Sessions fix") }) {
        // Collection runs only while the lifecycle is at least started, and each new map emitted
        // by the scan recomposes the dialog.
        val sessions by brokenSessions.collectAsStateWithLifecycle()
        // Converting the entries to a list lets LazyColumn address each group by its position.
        val sessionList = sessions.entries.toList()
        LazyColumn {
            items(sessionList.size) {
                val (localId, sessionGroup) = sessionList[it]
                Column {
                    ReplaceWith(dataHolder = dataHolder, sessions = sessionGroup)
                    Text("Local id $localId: ")
                    sessionGroup.forEach {
                        // Each session's datetime is converted to local time and shortened, while
                        // its duration is printed as is.
                        Text("\t Session ${DateTimeUtils.shortStr(DateTimeUtils.toLocalDt(it.datetime))}, ${it.duration}")
                        it.results.forEach {
                            Text("\t\t ${it.elementId.tag}")
                        }
                    }
                }
                HorizontalDivider()
            }
        }
    }
}

@Composable
private fun ReplaceWith(dataHolder: AllDataHolder, sessions: List<WorkoutSession>) {
    // Keyed on sessions, so a different group list resets the selection; the other flags are not
    // keyed and carry over.
    val selectedWorkout = remember(sessions) { mutableStateOf<Workout?>(null) }
    val showSelectWorkout = remember { mutableStateOf(false) }
    val showConfirmReplacement = remember { mutableStateOf(false) }
    val isReplacing = remember { mutableStateOf(false) }
    val modidier = Modifier.padding(start = 8.dp)
    Row(verticalAlignment = Alignment.CenterVertically) {
        Row(Modifier.weight(1f)) {
            Button(onClick = { showSelectWorkout.value = true }, modifier = modidier) {
                Column {
                    Text("Change workout ")
                    // With nothing selected, the template shows the text null.
                    Text("${selectedWorkout.value?.name?.value}", modifier = modidier)
                }
            }
        }
        // Clearing the selection also hides the Confirm button, since that button depends on a
        // selected workout.
        IconClear(onClick = { selectedWorkout.value = null }, modifier = modidier)
        if (selectedWorkout.value != null) {
            Button(onClick = { showConfirmReplacement.value = true }, modifier = modidier) {
                Text("Confirm")
                // The spinner is shown inside the Confirm button while isReplacing is true.
                if (isReplacing.value) {
                    CircularProgressIndicator()
                }
            }
        }
    }
    if (showSelectWorkout.value) {
        // Choosing a workout closes the picker and stores the choice, which makes the Confirm
        // button appear.
        WorkoutSelectDialog(
            dataHolder = dataHolder,
            onWorkoutSelected = {
                showSelectWorkout.value = false
                selectedWorkout.value = it
            },
            onDismiss = { showSelectWorkout.value = false },
            onAddListener = null
        )
    }
    val scope = rememberCoroutineScope()
    // The confirm dialog needs both a selected workout and the confirm flag, and it captures the
    // workout selected when it is composed.
    selectedWorkout.value?.let { workout ->
        if (showConfirmReplacement.value) {
            AlertDialog(
                onDismissRequest = { showConfirmReplacement.value = false },
                confirmButton = {
                    Button(onClick = {
                        isReplacing.value = true
                        scope.launch(Dispatchers.IO) {
                            replaceSessionWorkouts(sessions, workout)
                            withContext(Dispatchers.Main) { isReplacing.value = false }
                        }
                        showConfirmReplacement.value = false
                    }) { replaceLabel() }
                },
                dismissButton = {
                    Button(onClick = { showConfirmReplacement.value = false }) { cancelLabel() }
                },
                title = { Text("Replace workout") },
                text = { Text("Replace the workout of these sessions?") }
            )
        }
    }
}

private fun replaceSessionWorkouts(sessions: List<WorkoutSession>, workout: Workout) {
    // A fresh DbContext and gateway are created for each call. Every session field is passed
    // through unchanged except the workout id, which becomes the chosen workout's id, and the last
    // argument, which is the current UTC time.
    val gw = DbContext().createWorkoutSessionsGateway()
    for (session in sessions) {
        gw.updateSession(session.id.local, session.id.global, session.id.userId,
            session.datetime, workout.id, session.duration, session.results, session.location, session.sharedLocation,
            session.feelings, session.notes, session.media, session.visibility,
            DateTimeUtils.nowUtc())
        // Each update is reported to SyncService for the current user as an Updated event on a
        // WorkoutSession entity.
        SyncService.onEntityOperation(UserService.currentUser(),
            session, EntityType.WorkoutSession, SyncEventType.Updated)
    }
}

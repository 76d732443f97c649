/*
 * Shows a full-screen sheet from which the user picks one workout session, newest first. When the
 * dialog enters composition, and again whenever a different holder is passed, it asks the holder
 * to load its data. It collects the holder's sessions as state, so the sheet recomposes once
 * loading updates them. The sheet shows a centered message when there are no sessions; otherwise
 * it hands them to SessionsList, which reports the chosen one through onSessionSelected.
 */
package com.solvoro.trainer.ui.workout.select

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.common.FullScreenSheet
import com.solvoro.trainer.ui.data.SessionsHolder
import com.solvoro.trainer.ui.workout.elements.history.SessionsList
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.no_completed_sessions_found
import telmeto.composeapp.generated.resources.select_session

@Composable
fun SessionSelectDialog(
    onDismiss: () -> Unit,
    sessionsHolder: SessionsHolder,
    dataService: DataService,
    onSessionSelected: (WorkoutSession) -> Unit,
) {
    // Keyed on the holder, so loadData runs once per holder instance rather than on every
    // recomposition.
    LaunchedEffect(sessionsHolder) {
        sessionsHolder.loadData()
    }

    // Newest sessions first, as a reversed view of the collected list
    val sessions = sessionsHolder.sessions.collectAsState().value.asReversed()

    FullScreenSheet(
        onDismiss = onDismiss,
        title = {
            Text(stringResource(Res.string.select_session))
        },
    ) {
        if (sessions.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    stringResource(Res.string.no_completed_sessions_found),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        } else {
            // The selection callback is passed through unchanged, so closing the sheet after a
            // pick is up to the caller.
            SessionsList(
                sessions,
                dataService,
                onSessionSelected
            )
        }
    }
}

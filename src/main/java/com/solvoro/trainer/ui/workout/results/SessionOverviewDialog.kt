/*
 * Shows a finished workout session in a bottom sheet: a bold title above a scrollable session
 * view, with a drag handle between optional edit and share buttons. The session, data service, API
 * client and workout click callback go straight to SessionView. Each header action hands the
 * session to the listener first and then calls onDismiss, so the sheet closes after either action.
 * With a null listener the header shows only the handle.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.common.ShareButton
import com.solvoro.trainer.ui.main.calendar.ISessionActionListener
import com.solvoro.trainer.ui.main.calendar.SessionView
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.edit
import telmeto.shared.generated.resources.workout_finished

/**
 * The title default is resolved with stringResource during composition, so callers who leave it
 * out get the workout-finished string.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SessionOverviewDialog(
    session: WorkoutSession,
    dataService: DataService,
    actionListener: ISessionActionListener?,
    title: String = stringResource(Res.string.workout_finished),
    apiClient: ApiClient?,
    onWorkoutClick: ((Workout) -> Unit),
    onDismiss: () -> Unit,
) {
    // With skipPartiallyExpanded set to false, the sheet state allows a half-open stop before full
    // expansion.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )
    // Drag handle row carries edit and share actions when a listener is present
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        dragHandle = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                if (actionListener != null) {
                    // The session goes to the listener before onDismiss runs, so the sheet closes
                    // whatever the listener does with the edit request.
                    IconButton(
                        modifier = Modifier
                            .padding(8.dp)
                            .align(Alignment.TopStart),
                        onClick = {
                            actionListener.edit(session)
                            onDismiss()
                        }) {
                        Icon(
                            Icons.Default.Edit,
                            contentDescription = stringResource(Res.string.edit)
                        )
                    }
                }
                // The handle gets its own Box so it can sit at the top center. The two buttons
                // align to the start and end of the same outer Box, so all three share one row.
                Box(modifier = Modifier.align(Alignment.TopCenter), contentAlignment = Alignment.TopStart) {
                    BottomSheetDefaults.DragHandle()
                }
                if (actionListener != null) {
                    // Share keeps the same order as edit: the listener receives the session, then
                    // the sheet is dismissed.
                    ShareButton(
                        modifier = Modifier
                            .padding(8.dp)
                            .align(Alignment.TopEnd),
                        onClick = {
                            actionListener.share(session)
                            onDismiss()
                        }
                    )
                }
            }
        }
    ) {
        // The title and the session view scroll together, because the scroll modifier is on the
        // whole column.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(start = 16.dp),
                text = title,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
            // The arguments are positional, so their order must match SessionView's parameter
            // list. The two nulls fill the slots between apiClient and onWorkoutClick.
            SessionView(
                Modifier.padding(8.dp),
                session,
                dataService,
                apiClient,
                null,
                null,
                onWorkoutClick
            )
        }
    }
}

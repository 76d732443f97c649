/*
 * Draws a card for one workout session, with a header row above the session's results. The header
 * holds an image, the workout name, the start–end time and notes, an optional location with an
 * on-demand map, and a trailing menu slot. The public overloads build on each other. The first
 * turns an optional ISessionActionListener into that menu. The second loads the session's workout
 * on a background dispatcher and draws nothing until it arrives. The internal one lays out the
 * card once both the session and the workout are known. SessionMenu keeps its own expanded and
 * delete-confirmation state and forwards every action to the listener.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.AppState
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.common.DeleteDialog
import com.solvoro.trainer.ui.common.DropdownItem
import com.solvoro.trainer.ui.location.LocationView
import com.solvoro.trainer.ui.location.SessionOnMap
import com.solvoro.trainer.ui.location.SessionsDisplayType
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.settings.privacy.shouldDisplayVisibility
import com.solvoro.trainer.ui.main.settings.privacy.VisibilityIconWithInfo
import com.solvoro.trainer.ui.media.image.WebImageWithDialog
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.workout.elements.CompositeElementImage
import com.solvoro.trainer.ui.workout.results.SessionResultsView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.delete
import telmeto.shared.generated.resources.edit
import telmeto.shared.generated.resources.export_to_gtasks
import telmeto.shared.generated.resources.ic_add_task_24
import telmeto.shared.generated.resources.repeat
import telmeto.shared.generated.resources.share
import telmeto.shared.generated.resources.workout

@Composable
fun SessionView(
    modifier: Modifier = Modifier,
    session: WorkoutSession,
    dataService: DataService,
    apiClient: ApiClient?,
    actionListener: ISessionActionListener?,
    rootNavigator: IRootNavigator? = null,
    onWorkoutClick: (Workout) -> Unit
) {
    // Delegates to the overload that takes a menu lambda; with a null actionListener that lambda
    // emits nothing, so the header has no menu icon or visibility icon.
    SessionView(
        modifier = modifier,
        session = session,
        dataService = dataService,
        apiClient = apiClient,
        rootNavigator = rootNavigator,
        onWorkoutClick = onWorkoutClick,
        menu = { workout ->
            if (actionListener != null) {
                SessionMenu(session, workout, actionListener)
            }
        }
    )
}

@Composable
fun SessionView(
    modifier: Modifier = Modifier,
    session: WorkoutSession,
    dataService: DataService,
    apiClient: ApiClient?,
    rootNavigator: IRootNavigator? = null,
    onWorkoutClick: (Workout) -> Unit,
    menu: (@Composable RowScope.(workout: Workout) -> Unit)
) {
    // Keyed on session.workoutId.tag, so a session that points at a different workout starts again
    // from null rather than keeping the previous workout.
    var workout by remember(session.workoutId.tag) { mutableStateOf<Workout?>(null) }
    // Uses the same key as the remember above, so a tag change cancels any load still running for
    // the old tag and starts a new one; loadWorkout runs on Dispatchers.Default instead of the
    // composition thread.
    LaunchedEffect(session.workoutId.tag) {
        workout = withContext(Dispatchers.Default) {
            loadWorkout(session, dataService)
        }
    }
    // Early return from the composable: while the workout is still null, the whole card, results
    // included, is left out of the layout.
    val workoutVal: Workout = workout ?: return

    // The lambdas capture the non-null workoutVal, so onWorkoutClick and the menu always receive
    // the workout that was actually loaded.
    SessionView(
        modifier = modifier,
        session = session,
        workout = workoutVal,
        dataService = dataService,
        apiClient = apiClient,
        rootNavigator = rootNavigator,
        onClick = { onWorkoutClick(workoutVal) },
        menu = { menu(workoutVal) }
    )

}


@Composable
internal fun SessionView(
    modifier: Modifier = Modifier,
    session: WorkoutSession,
    workout: Workout,
    dataService: DataService,
    apiClient: ApiClient?,
    rootNavigator: IRootNavigator? = null,
    onClick: () -> Unit,
    menu: @Composable RowScope.() -> Unit,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        elevation = CardDefaults.cardElevation(8.dp),
    ) {
        // The header comes first and the results below it, each a direct child of the Card's
        // content.
        SessionViewHeader(onClick, session, workout, dataService, apiClient, rootNavigator, menu)
        SessionResultsView(
            dataService = dataService,
            results = session.results,
            modifier = Modifier.padding(8.dp),
            feelings = session.feelings
        )
    }
}

@Preview
@Composable
fun SessionViewPreview() {
    Surface(content = ComposableSingletonsSessionView.sessionViewPreview)
}

@Composable
private fun SessionViewHeader(
    onClick: () -> Unit,
    session: WorkoutSession,
    workout: Workout,
    dataService: DataService,
    apiClient: ApiClient?,
    rootNavigator: IRootNavigator? = null,
    menu: (@Composable RowScope.() -> Unit)
) {
    // The clickable covers the whole padded row, so tapping the image or the name text triggers
    // onClick; the menu icon has its own clickable modifier.
    Row(
        modifier = Modifier
            .padding(8.dp)
            .clickable(onClick = onClick)
    ) {
        // The same size-bounded, clipped modifier goes both to the web image and to the workout's
        // composite image, so both share the 80dp limits and the 4dp rounded corners.
        val imageModifier = Modifier.sizeIn(maxWidth = 80.dp, maxHeight = 80.dp).clip(RoundedCornerShape(4.dp))
        // session.media?.image may be null; the trailing lambda passes CompositeElementImage of
        // the workout as content to WebImageWithDialog.
        WebImageWithDialog(session.media?.image, imageModifier) {
            CompositeElementImage(workout, imageModifier)
        }
        // weight(1f) gives the text column all the width left after the image, which pushes the
        // menu to the row's end.
        Column(Modifier.weight(1f).padding(start = 4.dp)) {
            NameTime(session, workout)

            session.location ?.let { location ->
                var showMap by remember(session) { mutableStateOf(false) }
                LocationView(location, Modifier.padding(2.dp)) {
                    showMap = true
                }
                // The map needs an apiClient; when it is null, tapping the location still sets
                // showMap, but nothing is shown.
                if (showMap && apiClient != null) {
                    // A null rootNavigator falls back to the stub from PreviewHelper, and the
                    // trailing lambda closes the map again.
                    SessionOnMap(
                        session = session,
                        dataService = dataService,
                        displayType = SessionsDisplayType.Points,
                        apiClient = apiClient,
                        rootNavigator = rootNavigator ?: PreviewHelper.getRootNavigatorStub()
                    ) { showMap = false }
                }
            }
        }
        menu()
    }
}

@Composable
private fun NameTime(
    session: WorkoutSession,
    workout: Workout
) {
    Row {
        Column(modifier = Modifier.padding(horizontal = 4.dp).weight(1f)) {
            // Only an empty name falls back to the localized workout label; a name of just spaces
            // is shown as it is.
            Text(
                text = workout.name.value.ifEmpty { stringResource(Res.string.workout) },
                modifier = Modifier.padding(start = 8.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )

            Text(
                text = remember(session) {
                    getGeneralInfo(session)
                },
                modifier = Modifier.padding(start = 8.dp, top = 4.dp)
            )
        }
    }
}

/**
 * Formats the local start time and the time from sessionEnd(), then adds the notes on a new line
 * when they are not empty. For example, if the two times format as 18:00 and 19:15 and the notes
 * are "easy", the result is "18:00 - 19:15\neasy".
 */
private fun getGeneralInfo(workoutSession: WorkoutSession): String {
    val start = DateTimeUtils.localTime(workoutSession.datetime).let {
        DateTimeUtils.getHoursAndMinutesString(it) }
    val end = DateTimeUtils.localTime(workoutSession.sessionEnd()).let {
        DateTimeUtils.getHoursAndMinutesString(it) }
    var result = "$start - $end"
    if(workoutSession.notes.isNotEmpty()) {
        result += "\n${workoutSession.notes}"
    }
    return result
}

@Composable
fun RowScope.SessionMenu(
    session: WorkoutSession,
    workout: Workout?,
    actionListener: ISessionActionListener
) {
    // Both flags are local to this menu instance; the dropdown and the dialog open and close
    // without involving the listener.
    var expanded by remember { mutableStateOf(false) }
    var showDeleteDialog by remember{ mutableStateOf(false) }
    // Deletion is confirmed first: only onDelete calls actionListener.delete, and both buttons
    // hide the dialog.
    if(showDeleteDialog) {
        DeleteDialog(onDismiss = { showDeleteDialog = false },
            onDelete = { showDeleteDialog = false; actionListener.delete(session, true)})
    }
    Column(
        modifier = Modifier
            .wrapContentWidth()
            .align(Alignment.Top)
            .padding(horizontal = 4.dp)
    ) {
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = "menu",
            modifier = Modifier.clickable { expanded = true }
        )
        //show visibility for superuser or when the session's visibility should be displayed
        val isSuperUser = remember { AppState.isSuperUser() }
        // Visibility.Undefined is the settingsDefault passed to the icon. isSuperUser is read once
        // and kept by remember, so a later change in AppState is not reflected here.
        if (isSuperUser || session.id.shouldDisplayVisibility()) {
            VisibilityIconWithInfo(
                visibility = session.visibility,
                settingsDefault = Visibility.Undefined,
                modifier = Modifier.padding(top = 4.dp)
            )
        }
        // The DropdownMenu is composed only while expanded is true, and a dismiss request sets it
        // back to false.
        if (expanded) {
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                DropdownItem(
                    { Icon(Icons.Filled.Edit, contentDescription = null) },
                    stringResource(Res.string.edit)
                ) {
                    // Each item closes the menu before it calls the listener.
                    expanded = false
                    actionListener.edit(session)
                }
                DropdownItem(
                    { Icon(Icons.Filled.Delete, contentDescription = null) },
                    stringResource(Res.string.delete)
                ) {
                    expanded = false
                    // Delete does not act right away; it only raises the confirmation dialog
                    // handled above.
                    showDeleteDialog = true
                }

                DropdownItem(
                    Icons.Filled.Share,
                    stringResource(Res.string.share)
                ) {
                    expanded = false
                    actionListener.share(session)
                }

                DropdownItem(
                    Icons.Filled.Refresh,
                    stringResource(Res.string.repeat)
                ) {
                    expanded = false
                    actionListener.repeat(session)
                }

                // The export entry is offered only when GTaskService.isAvailable() returns true.
                if (GTaskService.isAvailable()) {
                    DropdownItem(
                        vectorResource(Res.drawable.ic_add_task_24),
                        stringResource(Res.string.export_to_gtasks)
                    ) {
                        expanded = false
                        // workout is nullable here; when it is null, an empty workout for the
                        // current user's id is exported in its place.
                        actionListener.exportToGtasks(
                            session,
                            workout ?: Workout.emptyWorkout(UserService.currentUser().id))
                    }
                }
            }
        }
    }
}

/**
 * The session's own workout, or one rebuilt from its results when the workout is not stored.
 */
private fun loadWorkout(session: WorkoutSession, dataService: DataService): Workout =
    session.getLinkedWorkoutOrMake(dataService, AppState.roundsLimit)

/*
 * Builds the session results editor. ResultsEditPage creates one ResultsViewModel per opening and
 * lays out an app bar, the session fields and a reorderable list of results, all of which read and
 * write that one model. The session fields and each result row call model methods directly, and
 * Save calls commitSessionChanges with a listener that wraps resultsListener. System back, the
 * arrow and the discard dialog route every exit through IResultsListener, using onCancel or
 * onExitWithoutSaving. ResultsSavePage adapts a running workout to this editor and maps the
 * listener's calls to WorkoutRunViewModel actions and navigation.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.touchlab.kermit.Logger
import com.solvoro.trainer.AppState
import com.solvoro.trainer.access.UserStateStorage
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.HoursMinutesSeconds
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.common.IconClear
import com.solvoro.trainer.ui.common.IconDelete
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.common.SaveIcon
import com.solvoro.trainer.ui.common.list.SwipeableItemWithActions
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.location.LocationEditable
import com.solvoro.trainer.ui.main.INavigator
import com.solvoro.trainer.ui.main.settings.privacy.VisibilityDropDown
import com.solvoro.trainer.ui.media.image.ModifiableWebImage
import com.solvoro.trainer.ui.media.image.rememberSingleImagePickerLauncher
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.widgets.feelings.FeelingsView
import com.solvoro.trainer.ui.workout.run.WorkoutRunViewModel
import com.solvoro.trainer.ui.workout.select.ExerciseSelectDialog
import com.solvoro.trainer.ui.workout.select.WorkoutSelectDialog
import com.solvoro.trainer.ui.workout.view.edit.FullTimeDialog
import com.solvoro.trainer.ui.workout.view.edit.TimeEditField
import kotlin.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalTime
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import sh.calvin.reorderable.ReorderableCollectionItemScope
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.add_result
import telmeto.shared.generated.resources.ask_discard_results
import telmeto.shared.generated.resources.ask_discard_results_title
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.change_picture
import telmeto.shared.generated.resources.continue_str
import telmeto.shared.generated.resources.delete_confirm
import telmeto.shared.generated.resources.duration
import telmeto.shared.generated.resources.fix_time
import telmeto.shared.generated.resources.ic_copy_24
import telmeto.shared.generated.resources.images_limit_reached
import telmeto.shared.generated.resources.notes
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.sessions_limit_reached
import telmeto.shared.generated.resources.start_time
import telmeto.shared.generated.resources.value_not_set
import telmeto.shared.generated.resources.workout
import telmeto.shared.generated.resources.yes

/**
 * Editor of a session: its workout, start time, duration, feelings, place, visibility, notes,
 * picture and results. Saving commits the changes through ResultsViewModel and reports the stored
 * session to resultsListener; leaving asks first.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResultsEditPage(
    dataService: DataService,
    dataHolder: AllDataHolder,
    apiClient: ApiClient,
    session: WorkoutSession?,
    workoutId: ElementId,
    startTime: Instant,
    duration: Long,
    results: List<ElementResult>,
    location: Location?,
    feelings: Feelings,
    notes: String,
    media: Media?,
    sessionVisibility: Visibility,
    allowedVisibilities: Visibility,
    resultsListener: IResultsListener,
) {
    // One model per opening of the editor: a model kept in the activity's store under this key
    // would bring a discarded session (and the privacy default it began with) back.
    val model = remember {
        // remember has no keys, so the model is built once from the arguments of the first
        // composition. Later changes to these parameters do not reach it while the page stays
        // composed.
        ResultsViewModel(
            dataService, dataHolder, apiClient, session, workoutId, startTime, duration, results,
            location, feelings, notes, media, sessionVisibility, allowedVisibilities
        )
    }
    // Flag for the discard dialog. It is set by system back and by the app bar arrow, and cleared
    // by the dialog's onDismiss.
    val showDiscard = remember { mutableStateOf(false) }

    // Back never leaves directly. It only opens the discard dialog, so unsaved work is dropped
    // only through one of that dialog's choices.
    BackHandler { showDiscard.value = true }

    Scaffold(
        topBar = { EditAppBar(model, resultsListener, showDiscard) },
        snackbarHost = { SnackbarHost(model.snackbarHostState) },
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            // Calls the overload that takes only the model, which draws the list and the add
            // button inside the Scaffold padding.
            ResultsEditPage(model)
        }
    }

    // The dialog reads the same flag that back and the arrow set. Its dismiss lambda clears the
    // flag, and its buttons also call resultsListener.
    DiscardDialog(showDiscard, resultsListener) { showDiscard.value = false }
}

/**
 * Top bar: the title is the workout's name, the arrow opens the discard dialog instead of leaving,
 * and the save action commits through the model with a listener that wraps resultsListener.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EditAppBar(model: ResultsViewModel, resultsListener: IResultsListener, showDiscard: MutableState<Boolean>) {
    // The name starts empty and is reset whenever model.workout gives a different value, so an old
    // name is not shown while the new one loads.
    val workoutName = remember(model.workout) { mutableStateOf("") }
    // stringResource can only be called during composition, so the text is resolved here and then
    // handed to the loading effect.
    val notSet = stringResource(Res.string.workout)
    // The effect is keyed the same way as the name state, so a different workout restarts the
    // loading of its name.
    LaunchedEffect(model.workout) { loadWorkoutName(model.workout, notSet, workoutName) }
    TopAppBar(
        title = { Text(workoutName.value) },
        navigationIcon = {
            IconButton(onClick = { showDiscard.value = true }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
            }
        },
        actions = {
            SaveActionItem { model.commitSessionChanges(EditAppBarSaveActionListener(resultsListener)) }
        },
    )
}

/**
 * A text button with a green save icon. The caller decides what saving does.
 */
@Composable
fun SaveActionItem(action: () -> Unit) {
    TextButton(onClick = action) { SaveIcon(tint = TrueColors.green) }
}

/**
 * Asks before leaving unsaved results: continue (back to where the editor came from), cancel
 * (stay) or yes (drop them).
 */
@Composable
fun DiscardDialog(state: MutableState<Boolean>, listener: IResultsListener, onDismiss: () -> Unit) {
    // Returning before the AlertDialog is composed means a false flag shows nothing.
    if (!state.value) return
    // Each button runs onDismiss first, so the flag is cleared before the listener navigates.
    // Continue calls onCancel, Cancel only closes, and Yes calls onExitWithoutSaving.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.ask_discard_results_title)) },
        text = { Text(stringResource(Res.string.ask_discard_results)) },
        dismissButton = {
            Row {
                TextButton(onClick = { onDismiss(); listener.onCancel() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Continue")
                    Text(stringResource(Res.string.continue_str), modifier = Modifier.padding(start = 8.dp))
                }
                // Cancel keeps the editor open with all its unsaved changes.
                TextButton(onClick = onDismiss) { Text(stringResource(Res.string.cancel)) }
            }
        },
        confirmButton = {
            Button(
                onClick = { onDismiss(); listener.onExitWithoutSaving() },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
            ) {
                // Error colours mark Yes as the destructive choice that drops the changes.
                IconDelete(modifier = Modifier.padding(end = 4.dp), tint = MaterialTheme.colorScheme.onError)
                Text(stringResource(Res.string.yes), style = MaterialTheme.typography.labelLarge)
            }
        },
    )
}

/**
 * The session and its results, with the add-result button over the list and the limit dialog.
 */
@Composable
fun ResultsEditPage(model: ResultsViewModel) {
    // Opens the exercise picker. The flag is cleared on dismiss and after a pick.
    val addResult = remember { mutableStateOf(false) }
    Box(Modifier.fillMaxSize()) {
        // The list is drawn first and the button after it, so the button floats over the list at
        // the bottom end.
        ResultsList(model)
        ExtendedFloatingActionButton(
            text = { Text(stringResource(Res.string.add_result)) },
            icon = { Icon(Icons.Default.Add, "Add new item") },
            onClick = { addResult.value = true },
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
        )
    }

    if (addResult.value) {
        ExerciseSelectDialog(
            onDismiss = { addResult.value = false },
            exercises = model.dataHolder.exercises,
        ) {
            // The picked exercise is handed to model.addResult before the picker closes.
            model.addResult(it)
            addResult.value = false
        }
    }

    // sessionsLimitReached is a writable model flag. This dialog shows it, and both dismissing and
    // OK reset it to false.
    if (model.sessionsLimitReached) {
        AlertDialog(
            onDismissRequest = { model.sessionsLimitReached = false },
            confirmButton = { TextButton(onClick = { model.sessionsLimitReached = false }) { Text(stringResource(Res.string.ok)) } },
            text = { Text(stringResource(Res.string.sessions_limit_reached), style = MaterialTheme.typography.titleMedium) },
        )
    }
}

/**
 * The session fields, then the results under their column headers; a result is dragged by its
 * handle to another place and swiped to copy or delete it. One row at a time shows its actions.
 */
@Composable
fun ResultsList(model: ResultsViewModel) {
    val lazyListState = rememberLazyListState()
    // Holds the key of the one row whose swipe actions are open, or null. All rows share it, so
    // opening one row closes any other.
    val revealedItemKey = remember { mutableStateOf<Int?>(null) }
    // The callback gets the keys of list items, and the list also holds header items, so keys are
    // mapped back to indexes in model.results. Dragging key 7 at results index 2 onto key 4 at
    // index 0 calls swapResults(2, 0).
    val reorderableState = rememberReorderableLazyListState(lazyListState) { from, to ->
        val fromIndex = model.results.indexOfFirst { it.key == from.key }
        val toIndex = model.results.indexOfFirst { it.key == to.key }
        // Only results trade places; the header rows around them stay.
        if (fromIndex >= 0 && toIndex >= 0) model.swapResults(fromIndex, toIndex)
    }
    // Item order is the session fields, then a sticky column header, then one row per result keyed
    // by its key, then a bottom spacer. Stable keys let the reorder state follow a row while it
    // moves.
    LazyColumn(state = lazyListState, modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp)) {
        item { SessionHeader(model) }
        stickyHeader { ResultHeader() }
        // The index is the row's position at composition time. It is passed with the key so the
        // row can detect that the pair has gone stale.
        itemsIndexed(model.results, key = { _, item -> item.key }) { index, item ->
            ReorderableItem(reorderableState, item.key) { isDragging ->
                ResultItemReorderable(this, index, item.key, model, isDragging, revealedItemKey)
            }
        }
        item { BottomControlsSpacer() }
    }
}

/**
 * The session-wide fields: workout, start time, duration, feelings, place, visibility (for
 * registered users), notes and the picture.
 */
@Composable
fun SessionHeader(model: ResultsViewModel) {
    // These StateFlows are collected only while the lifecycle is at least STARTED, and each new
    // value recomposes the header.
    val location by model.location.collectAsStateWithLifecycle()
    val visibility by model.visibility.collectAsStateWithLifecycle()
    val recentPlaces by model.dataHolder.sessions.places.collectAsStateWithLifecycle()
    val recentLocations by model.dataHolder.sessions.locations.collectAsStateWithLifecycle()
    // The auto-detect setting is read once, on the first composition, and a later change to the
    // setting is not picked up here.
    val autoFill = remember { PersistentState().locationAutoDetect }
    // Starts as true, so the visibility picker stays hidden until the IO check reports that the
    // user is not local.
    val localUser = remember { mutableStateOf(true) }
    LaunchedEffect(Unit) { localUser.value = withContext(Dispatchers.IO) { isLocalUser() } }
    val showStartTime = remember { mutableStateOf(false) }
    // The start is converted to local date-time on each recomposition. Both the button text and
    // the dialog's initial time come from it.
    val start = DateTimeUtils.toLocalDt(model.workoutStartTime)

    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        WorkoutRow(model)
        TextButton(onClick = { showStartTime.value = true }) {
            Text(
                stringResource(Res.string.start_time) + ": " + DateTimeUtils.shortStr(start.date) + " " +
                    DateTimeUtils.getHoursAndMinutesString(start.time)
            )
        }
        Text(stringResource(Res.string.duration), style = MaterialTheme.typography.labelMedium)
        // Every edit is written straight into model.duration.
        TimeEditField(model.duration, 0.dp, true, false, Modifier.fillMaxWidth()) { model.duration = it }
        FeelingsView(model, Modifier.fillMaxWidth().padding(vertical = 8.dp))
        LocationEditable(
            location = location,
            autoFill = autoFill,
            recentPlaces = recentPlaces,
            recentLocations = recentLocations,
            apiClient = model.apiClient,
            onClear = { model.changeLocation(null) },
            onChanged = { model.changeLocation(it) },
        )
        if (!localUser.value) {
            // Picks are written straight into model.visibility, and its collected value feeds
            // current.
            VisibilityDropDown(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                current = visibility,
                settingsDefault = model.settingsDefaultVisibility,
                onVisibilityChanged = { model.visibility.value = it },
                allowed = Visibility.allowedForItems(),
            )
        }
        // The field is bound directly to model.notes, so each keystroke updates the model.
        OutlinedTextField(
            value = model.notes,
            onValueChange = { model.notes = it },
            label = { Text(stringResource(Res.string.notes)) },
            modifier = Modifier.fillMaxWidth(),
        )
        SessionImage(model)
    }

    // The dialog opens on the start's time of day. The HoursMinutesSeconds arguments go in the
    // order seconds, minutes, hours.
    if (showStartTime.value) {
        FullTimeDialog(
            time = HoursMinutesSeconds(start.second.toLong(), start.minute.toLong(), start.hour.toLong()),
            onDone = { onTimeSelected(model, showStartTime, it) },
            onDismiss = { showStartTime.value = false },
        )
    }
}

/**
 * Closes the dialog first and then applies a time only when one was picked, so a null time just
 * closes it. Only a time of day is passed to the model.
 */
internal fun onTimeSelected(model: ResultsViewModel, state: MutableState<Boolean>, time: HoursMinutesSeconds?) {
    state.value = false
    time?.let { model.setStartTime(it.toLocalTime()) }
}

/**
 * Hours wrap at 24, so 25 hours, 10 minutes and 0 seconds becomes 01:10:00. Minutes and seconds
 * must already be in range, because the LocalTime constructor rejects other values.
 */
private fun HoursMinutesSeconds.toLocalTime() = LocalTime((hours % 24).toInt(), minutes.toInt(), seconds.toInt())

/**
 * The session's workout: pick another one, or unlink it after asking.
 */
@Composable
private fun WorkoutRow(model: ResultsViewModel) {
    // Two separate flags: one for the workout picker and one for the unlink confirmation.
    val selectWorkout = remember { mutableStateOf(false) }
    val askDelete = remember { mutableStateOf(false) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = { selectWorkout.value = true }) {
            Icon(Icons.Default.Edit, "Change workout", Modifier.padding(end = 4.dp))
            Text(stringResource(Res.string.workout))
        }
        // The unlink button shows only when the session's workout id exists.
        if (model.workout.exists()) {
            DeleteWorkoutButton(askDelete)
        }
    }
    if (selectWorkout.value) {
        // A pick closes the dialog and hands the new id to changeWorkout. Passing null for
        // onAddListener means no add callback is given.
        WorkoutSelectDialog(
            dataHolder = model.dataHolder,
            onWorkoutSelected = {
                selectWorkout.value = false
                model.changeWorkout(it.id)
            },
            onDismiss = { selectWorkout.value = false },
            onAddListener = null,
        )
    }
    // Unlinking asks first. OK clears the flag and then calls model.deleteWorkout, while Cancel
    // and dismiss only clear the flag.
    if (askDelete.value) {
        AlertDialog(
            onDismissRequest = { askDelete.value = false },
            text = { Text(stringResource(Res.string.delete_confirm)) },
            dismissButton = { TextButton(onClick = { askDelete.value = false }) { Text(stringResource(Res.string.cancel)) } },
            confirmButton = {
                TextButton(onClick = { askDelete.value = false; model.deleteWorkout() }) { Text(stringResource(Res.string.ok)) }
            },
        )
    }
}

/**
 * Only sets the flag. The caller owns the confirmation dialog and the removal itself.
 */
@Composable
fun DeleteWorkoutButton(state: MutableState<Boolean>) {
    Button(
        onClick = { state.value = true },
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
    ) {
        IconDelete(tint = MaterialTheme.colorScheme.onError)
    }
}

/**
 * The session's picture: the stored one or the newly picked one (uploaded on save), change and
 * remove it. A new picture is offered only while the day's upload limit is not reached.
 */
@Composable
fun SessionImage(model: ResultsViewModel) {
    val showLimit = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Crop style, result size and compression come from ResultsViewModel, and the resize threshold
    // comes from the current limits. A crop error is only logged, a success goes to
    // model.changeImage, and a cancel does nothing.
    val picker = rememberSingleImagePickerLauncher(
        resizeOptions = ResultsViewModel.ResizeOptions,
        cropperStyle = ResultsViewModel.cropperStyle(),
        maxResultSize = ResultsViewModel.MaxResultSize,
        quality = ResultsViewModel.Compression,
        resizeThresholdBytes = AppState.currentLimits().imageSizeInBytesLimit,
        onError = { Logger.e { "Session picture not cropped: $it" } },
        onSuccess = { model.changeImage(it) },
        onCancelled = {},
    )
    // An empty URL is turned into null, so an empty string and a missing image both count as
    // having no stored picture.
    val imageUrl = model.media?.image?.ifEmpty { null }
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // The preview shows when there is either a stored picture or a newly picked one. The clear
        // button calls removeImage.
        if (imageUrl != null || model.newImage != null) {
            Box {
                ModifiableWebImage(
                    imageUrl = imageUrl,
                    updatedImage = model.newImage,
                    modifier = Modifier.fillMaxWidth().heightIn(max = 240.dp).clip(RoundedCornerShape(8.dp)),
                ) {}
                IconClear(Modifier.align(Alignment.TopEnd).padding(4.dp)) { model.removeImage() }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The limit check runs in a coroutine from the remembered scope. The picker opens only
            // when the limit is not reached, and otherwise the limit dialog shows.
            TextButton(onClick = {
                scope.launch { if (model.isImagesUploadReached()) showLimit.value = true else picker.launch() }
            }) {
                Text(stringResource(Res.string.change_picture))
            }
            // While a request runs, a spinner and a cancel button that calls cancelUpload are
            // shown.
            if (model.requestInProgress) {
                CircularProgressIndicator(Modifier.size(24.dp))
                TextButton(onClick = { model.cancelUpload() }) { Text(stringResource(Res.string.cancel)) }
            }
        }
    }
    if (showLimit.value) {
        AlertDialog(
            onDismissRequest = { showLimit.value = false },
            confirmButton = { TextButton(onClick = { showLimit.value = false }) { Text(stringResource(Res.string.ok)) } },
            text = { Text(stringResource(Res.string.images_limit_reached), style = MaterialTheme.typography.titleMedium) },
        )
    }
}

/**
 * A result row in the reorderable list: the drag handle, then the result itself.
 */
@Composable
fun ResultItemReorderable(
    scope: ReorderableCollectionItemScope,
    index: Int,
    key: Int,
    model: ResultsViewModel,
    isDragging: Boolean,
    revealedItemKey: MutableState<Int?>,
) {
    // Looks up the row by index and checks its key. If the list changed and that index now holds
    // another result or none, the row draws nothing rather than the wrong result.
    val item = model.results.getOrNull(index)?.takeIf { it.key == key } ?: return
    // Raised elevation adds a shadow under a row while it is dragged.
    Surface(shadowElevation = if (isDragging) 8.dp else 0.dp) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only the handle starts a drag, which leaves horizontal swipes on the row body to the
            // swipeable item.
            Icon(Icons.Default.DragHandle, "Reorder", with(scope) { Modifier.draggableHandle() }.padding(4.dp))
            // Clipped, so a swiped row slides under the handle's edge, not over the handle.
            Box(Modifier.weight(1f).clipToBounds()) { ResultsListItem(index, item, model, revealedItemKey) }
        }
    }
}

/**
 * One result: its start time (tap to change, "fix time" when it starts before the previous one
 * ends), element (change it) and values as the calendar shows them (tap to edit). Swiped, it
 * offers copy and delete.
 */
@Composable
fun ResultsListItem(index: Int, item: ResultContainer, model: ResultsViewModel, revealedItemKey: MutableState<Int?>) {
    val askDelete = remember { mutableStateOf(false) }
    val editValues = remember { mutableStateOf(false) }
    val editTime = remember { mutableStateOf(false) }
    val result = item.value
    // The element name comes from the model by index. When elementAt or its name is null, the
    // "value not set" text is used.
    val name = model.elementAt(index)?.name?.value ?: stringResource(Res.string.value_not_set)
    val time = DateTimeUtils.localTime(result.datetime)

    // A row is open only when the shared key matches it, and expanding a row sets that key.
    // Collapsing clears the key only if it still points to this row, so it does not close a row
    // opened since.
    SwipeableItemWithActions(
        isRevealed = revealedItemKey.value == item.key,
        actions = {
            IconButton(onClick = { revealedItemKey.value = null; model.copyResult(index) }) {
                Icon(painterResource(Res.drawable.ic_copy_24), "Copy")
            }
            IconButton(onClick = { revealedItemKey.value = null; askDelete.value = true }) { IconDelete() }
        },
        onExpanded = { revealedItemKey.value = item.key },
        onCollapsed = { if (revealedItemKey.value == item.key) revealedItemKey.value = null },
    ) {
        Surface {
            Column(Modifier.fillMaxWidth()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = { editTime.value = true }) {
                        Text(DateTimeUtils.getTimeStringWithSeconds(time), style = MaterialTheme.typography.labelMedium)
                    }
                    // The fix button appears only when the model reports an inconsistency at this
                    // index, and fixTime applies the correction in the model.
                    if (model.hasTimeInconsistency(index)) {
                        TextButton(onClick = { model.fixTime(index) }) {
                            Icon(Icons.Default.AutoFixHigh, stringResource(Res.string.fix_time), modifier = Modifier.size(14.dp))
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(stringResource(Res.string.fix_time), style = MaterialTheme.typography.labelSmall)
                        }
                    }
                    Spacer(Modifier.weight(1f))
                    EditElement(index, model)
                }
                // The title numbers rows from 1, so index 0 shows as "1. name". Tapping the values
                // opens the values editor.
                ElementResultView(
                    "${index + 1}. $name", result.values,
                    Modifier.fillMaxWidth().padding(4.dp).clickable { editValues.value = true },
                )
            }
        }
    }

    // On confirm, the new values go to changeValues for this index and the dialog closes. The
    // empty lambda does nothing, and the last lambda closes the dialog.
    if (editValues.value) {
        ValuesEditDialog(
            elementResultsTitle(result.type), name, stringResource(Res.string.ok), result.values, true,
            { model.changeValues(index, it); editValues.value = false }, {}, { editValues.value = false },
        )
    }
    // The dialog opens on the result's time of day. The chosen time passes through toLocalTime, so
    // hours wrap at 24, and then goes to changeTime.
    if (editTime.value) {
        FullTimeDialog(
            time = HoursMinutesSeconds(time.second.toLong(), time.minute.toLong(), time.hour.toLong()),
            onDone = { editTime.value = false; model.changeTime(index, it.toLocalTime()) },
            onDismiss = { editTime.value = false },
        )
    }
    // Deleting asks first. OK clears the flag and then calls deleteResult for this index.
    if (askDelete.value) {
        AlertDialog(
            onDismissRequest = { askDelete.value = false },
            text = { Text(stringResource(Res.string.delete_confirm)) },
            dismissButton = { TextButton(onClick = { askDelete.value = false }) { Text(stringResource(Res.string.cancel)) } },
            confirmButton = {
                TextButton(onClick = { askDelete.value = false; model.deleteResult(index) }) { Text(stringResource(Res.string.ok)) }
            },
        )
    }
}

/**
 * Replaces the result's element by another exercise, keeping its time and values.
 */
@Composable
fun RowScope.EditElement(index: Int, model: ResultsViewModel) {
    val select = remember { mutableStateOf(false) }
    // The edit icon only opens the picker. The element is replaced after a pick.
    IconEdit(Modifier.padding(8.dp)) { select.value = true }
    if (select.value) {
        ExerciseSelectDialog(onDismiss = { select.value = false }, exercises = model.dataHolder.exercises) {
            select.value = false
            // The dialog closes before the new exercise is handed to changeElement for this index.
            model.changeElement(index, it)
        }
    }
}

/**
 * Results of the running workout, shown when it is finished or the user finishes it. "Continue"
 * goes back to the run (state is the page switch of WorkoutRunPage); saving stops the run and hands
 * the stored session to onFinished.
 */
@Composable
fun ResultsSavePage(
    state: MutableState<Boolean>,
    runModel: WorkoutRunViewModel,
    navigator: INavigator,
    onFinished: (WorkoutSession) -> Unit,
) {
    // Start time and results are taken once, when the page is first composed, so the editor's
    // results do not follow the run while it is open.
    val startTime = remember { runModel.getStartTime() }
    val results = remember {
        // A finished run gives its full results. Otherwise the results so far are taken.
        if (runModel.state.value.stage == WorkoutStage.Finished) runModel.getResults() else runModel.getCurrentResults()
    }
    // The privacy default is read once and passed on as allowedVisibilities.
    val defaultVisibility = remember { UserStateStorage().loadPrivacySettings().activity.general }
    // Every callback first sets state to false, which switches WorkoutRunPage away from this page.
    // Saving and exiting both stop the run and go back, but only saving hands the session to
    // onFinished. onCancel returns to the run without stopping it.
    val listener = remember(runModel) {
        object : IResultsListener {
            override fun onResultsReady(session: WorkoutSession) {
                state.value = false
                runModel.stop()
                onFinished(session)
                navigator.goBack()
            }

            override fun onCancel() {
                state.value = false
                runModel.returnFromSave()
            }

            override fun onExitWithoutSaving() {
                state.value = false
                runModel.stop()
                navigator.goBack()
            }
        }
    }
    // Opens as a new session with no stored session, no feelings, no notes and no media. Duration
    // is the number of seconds since start, floored at 0, so a start 90 s ago gives 90 and a start
    // in the future gives 0.
    ResultsEditPage(
        dataService = runModel.dataService,
        dataHolder = runModel.data,
        apiClient = runModel.apiClient,
        session = null,
        workoutId = runModel.runningWorkoutId(),
        startTime = startTime,
        duration = DateTimeUtils.secondsPassedFrom(startTime).coerceAtLeast(0L),
        results = results,
        location = runModel.location,
        feelings = Feelings.NotSet,
        notes = "",
        media = null,
        sessionVisibility = Visibility.Undefined,
        allowedVisibilities = defaultVisibility,
        resultsListener = listener,
    )
}

package com.solvoro.trainer.ui.workout.results

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solvoro.trainer.access.UserStateStorage
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.common.DeleteDialog
import com.solvoro.trainer.ui.common.IconDelete
import com.solvoro.trainer.ui.common.SaveIcon
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.main.INavigator
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.widgets.feelings.FeelingsView
import com.solvoro.trainer.ui.workout.run.WorkoutRunViewModel
import com.solvoro.trainer.ui.workout.select.ExerciseSelectDialog
import com.solvoro.trainer.ui.workout.view.edit.TimeEditField
import kotlin.time.Instant
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.add_result
import telmeto.shared.generated.resources.ask_discard_results
import telmeto.shared.generated.resources.ask_discard_results_title
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.continue_str
import telmeto.shared.generated.resources.notes
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.sessions_limit_reached
import telmeto.shared.generated.resources.values
import telmeto.shared.generated.resources.yes

/**
 * Editor of a session: its results, start time, duration, feelings and notes. Saving commits the
 * changes through ResultsViewModel and reports the stored session to resultsListener.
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
    val model = viewModel(key = "results-${session?.id?.local}-$startTime") {
        ResultsViewModel(
            dataService, dataHolder, apiClient, session, workoutId, startTime, duration, results,
            location, feelings, notes, media, sessionVisibility, allowedVisibilities
        )
    }
    val askDiscard = remember { mutableStateOf(false) }
    val addResult = remember { mutableStateOf(false) }
    val editIndex = remember { mutableStateOf<Int?>(null) }
    val workoutName = remember(model.workout) { mutableStateOf("") }
    val notSet = stringResource(Res.string.values)
    LaunchedEffect(model.workout) { loadWorkoutName(model.workout, notSet, workoutName) }

    BackHandler { askDiscard.value = true }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(workoutName.value) },
                navigationIcon = {
                    IconButton(onClick = { askDiscard.value = true }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
                    }
                },
                actions = {
                    IconButton(
                        enabled = !model.requestInProgress,
                        onClick = { model.commitSessionChanges(resultsListener) },
                    ) { SaveIcon(tint = TrueColors.green) }
                },
            )
        },
        snackbarHost = { SnackbarHost(model.snackbarHostState) },
    ) { padding ->
        LazyColumn(Modifier.padding(padding).fillMaxSize().padding(horizontal = 8.dp)) {
            item { ResultsHeader(model) }
            itemsIndexed(model.results, key = { _, item -> item.key }) { index, item ->
                ResultsListItem(index, item, model) { editIndex.value = index }
            }
            item {
                TextButton(onClick = { addResult.value = true }) {
                    Icon(Icons.Default.Add, "Add new item")
                    Text(stringResource(Res.string.add_result))
                }
            }
        }
    }

    editIndex.value?.let { index ->
        val result = model.results.getOrNull(index)?.value
        if (result == null) {
            editIndex.value = null
        } else {
            ValuesEditDialog(
                finishButtonText = stringResource(Res.string.ok),
                initialValues = result.values,
                duration = 0L,
                doneButtonEnabled = true,
                onDone = { model.changeValues(index, it); editIndex.value = null },
                onChange = {},
                onDismiss = { editIndex.value = null },
            )
        }
    }

    if (addResult.value) {
        ExerciseSelectDialog(
            onDismiss = { addResult.value = false },
            exercises = dataHolder.exercises,
        ) {
            model.addResult(it)
            addResult.value = false
        }
    }

    if (model.sessionsLimitReached) {
        AlertDialog(
            onDismissRequest = { model.sessionsLimitReached = false },
            confirmButton = { TextButton(onClick = { model.sessionsLimitReached = false }) { Text(stringResource(Res.string.ok)) } },
            text = { Text(stringResource(Res.string.sessions_limit_reached), style = MaterialTheme.typography.titleMedium) },
        )
    }

    if (askDiscard.value) {
        AlertDialog(
            onDismissRequest = { askDiscard.value = false },
            title = { Text(stringResource(Res.string.ask_discard_results_title)) },
            text = { Text(stringResource(Res.string.ask_discard_results)) },
            dismissButton = {
                TextButton(onClick = { askDiscard.value = false; resultsListener.onCancel() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Continue")
                    Text(stringResource(Res.string.continue_str), modifier = Modifier.padding(start = 8.dp))
                }
            },
            confirmButton = {
                Button(onClick = { askDiscard.value = false; resultsListener.onExitWithoutSaving() }) {
                    IconDelete(modifier = Modifier.padding(end = 4.dp))
                    Text(stringResource(Res.string.yes), style = MaterialTheme.typography.labelLarge)
                }
            },
        )
    }
}

/**
 * Session-wide fields above the results: duration, feelings and notes.
 */
@Composable
fun ResultsHeader(model: ResultsViewModel) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(DateTimeUtils.getMinutesAndSecondsString(model.duration), style = MaterialTheme.typography.titleMedium)
        TimeEditField(model.duration, 0.dp, true, false, Modifier.fillMaxWidth()) { model.duration = it }
        FeelingsView(model, Modifier.fillMaxWidth().padding(vertical = 8.dp))
        OutlinedTextField(
            value = model.notes,
            onValueChange = { model.notes = it },
            label = { Text(stringResource(Res.string.notes)) },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * One result: the element name and its values; a tap edits the values, the bin removes it.
 */
@Composable
fun ResultsListItem(index: Int, item: ResultContainer, model: ResultsViewModel, onEdit: () -> Unit) {
    val askDelete = remember { mutableStateOf(false) }
    Card(onClick = onEdit, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(model.elementAt(index)?.name?.value ?: "", style = MaterialTheme.typography.titleMedium)
                Text(item.value.values.toString(), style = MaterialTheme.typography.bodyMedium)
            }
            Spacer(Modifier.width(8.dp))
            IconButton(onClick = { askDelete.value = true }) { IconDelete() }
        }
    }
    if (askDelete.value) {
        DeleteDialog(onDismiss = { askDelete.value = false }) {
            askDelete.value = false
            model.deleteResult(index)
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
    val startTime = remember { runModel.getStartTime() }
    val results = remember {
        if (runModel.state.value.stage == WorkoutStage.Finished) runModel.getResults() else runModel.getCurrentResults()
    }
    val defaultVisibility = remember { UserStateStorage().loadPrivacySettings().activity.general }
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

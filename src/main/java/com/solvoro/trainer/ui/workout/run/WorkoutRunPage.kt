/*
 * Builds the screen of a running workout from the flows of WorkoutRunViewModel. WorkoutRunPage
 * picks between the run content and the results save page. RunContentWithOverlay stacks a drag
 * handle, the task list, a horizontal pager of the stage's tasks and the playback controls, and
 * opens dialogs when the model's flags ask for them. Every user action goes to a model method, and
 * the composables only read flows collected with the lifecycle, so a change in the model redraws
 * the page. The pager hands its state to the model once, so swipes and the model's own moves act
 * on the same pager.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.main.INavigator
import com.solvoro.trainer.ui.tooltips.RunnerTooltips
import com.solvoro.trainer.ui.tooltips.TrainerTooltip
import com.solvoro.trainer.ui.workout.results.ResultsSavePage
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.total

/**
 * The page of the running workout. Once the workout is finished (or the user asks to finish it)
 * the results save page takes its place; saving it hands the stored session to onFinished.
 */
@Composable
fun WorkoutRunPage(store: WorkoutRunViewModel, rootNavigator: INavigator, onFinished: (WorkoutSession) -> Unit) {
    // Collected with the lifecycle, so updates stop while the page is below the started state and
    // resume after.
    val state by store.state.collectAsStateWithLifecycle()
    // Saveable, so a finish request made by the user survives activity recreation and the save
    // page stays open.
    val showSave = rememberSaveable { mutableStateOf(false) }
    // Either condition opens the save page: the finish button raises showSave, while the model
    // reaching Finished switches without it.
    if (showSave.value || state.stage == WorkoutStage.Finished) {
        ResultsSavePage(showSave, store, rootNavigator, onFinished)
    } else {
        RunContentWithOverlay(runModel = store, navigator = rootNavigator, onFinish = { showSave.value = true })
        StartCountdownView(store)
    }
}

/**
 * Task list of the running workout with its controls: back, tips, settings and finish in the top
 * bar, previous / pause-resume / next below, the paused overlay, and the settings, statistics and
 * finish-superset dialogs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RunContentWithOverlay(runModel: WorkoutRunViewModel, navigator: INavigator, onFinish: () -> Unit = {}) {
    // Each flag is read through a delegate, so reading it below subscribes this composable and any
    // change recomposes the page.
    val isPaused by runModel.isPaused.collectAsStateWithLifecycle()
    val showMainPart by runModel.showMainPart.collectAsStateWithLifecycle()
    val showBackButton by runModel.showBackButton.collectAsStateWithLifecycle()
    val showSettings by runModel.showSettings.collectAsStateWithLifecycle()
    val totals by runModel.currentTotalResults.collectAsStateWithLifecycle()
    val setToFinish by runModel.setToFinish.collectAsStateWithLifecycle()
    val singletons = ComposableSingletonsWorkoutRunPageKt

    // The run's place is looked up once the page shows, when the setting asks for it.
    LaunchedEffect(runModel) { runModel.detectLocationIfEnabled() }

    // The scaffold's inner padding is applied to the content box below, which keeps the list clear
    // of the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    CurrentStats(totals, runModel.tooltips) { runModel.showStatistics(true) }
                },
                navigationIcon = {
                    IconButton(onClick = { navigator.goBack() }, content = singletons.backArrowIcon)
                },
                actions = {
                    IconButton(onClick = { runModel.tooltips.startShowing() }, content = singletons.tipsIcon)
                    IconButton(onClick = { runModel.showSettings(true) }, content = singletons.settingsIcon)
                    runModel.tooltips.Tooltip(TrainerTooltip.Finish) {
                        // Finish only calls the caller's onFinish; WorkoutRunPage passes a lambda
                        // that raises its showSave flag.
                        IconButton(onClick = onFinish) {
                            Icon(Icons.Default.Done, contentDescription = "Finish")
                        }
                    }
                },
            )
        },
        floatingActionButton = {
            if (showBackButton) {
                FloatingActionButton(
                    onClick = { runModel.requestToShowNextStage() },
                    content = singletons.returnBackIcon,
                )
            }
        },
    ) { padding ->
        BoxWithConstraints(Modifier.padding(padding).fillMaxSize()) {
            // The media height follows the available width, e.g. a 360.dp wide box and a ratio of
            // 0.5 give 180.dp. The same value sizes the pager's square pages.
            val mediaSize = maxWidth * runModel.elementHeightToWidthRatio
            // Taken as the full height before the column divides it, and passed to the list as its
            // maximum.
            val listHeight = maxHeight
            Column(Modifier.fillMaxSize()) {
                ContentDragHandle(runModel, showMainPart)
                // With weight(1f), the list gets whatever height is left once the drag handle, the
                // pager and the controls are measured.
                Box(Modifier.weight(1f).fillMaxWidth()) {
                    RunningWorkoutContentView(runModel, showMainPart, listHeight, mediaSize) {
                        runModel.stopWithoutSaving()
                        navigator.goBack()
                    }
                }
                TaskViewPager(runModel, mediaSize)
                RunControls(runModel, isPaused)
            }
            // Placed after the column in the same box, so the paused overlay is drawn over all of
            // the content.
            if (isPaused) {
                Box(Modifier.fillMaxSize(), content = singletons.blinkPausedContent)
            }
        }
    }

    // Setting changes reach the model through ModelSettingsListener; dismissing only lowers the
    // model's showSettings flag.
    if (showSettings) {
        WorkoutSettingsDialog(ModelSettingsListener(runModel)) { runModel.showSettings(false) }
    }
    // Composed unconditionally, unlike the settings dialog, so the decision to show it lies inside
    // the dialog itself.
    RunningSessionStatisticsDialog(runModel)

    // Copied to a local val because a delegated property cannot be smart-cast; set stays non-null
    // inside the dialog lambdas.
    val set = setToFinish
    if (set != null) {
        // Confirming stores the set's automatic results as the result at the set's top index.
        // Cancelling and dismissing both call stopSetFinishing.
        AlertDialog(
            onDismissRequest = { runModel.stopSetFinishing() },
            confirmButton = {
                TextButton(
                    onClick = { runModel.setTopLevelResultWithUiUpdate(set.index.top, set.topAutoResults, true) },
                    content = singletons.okButtonText,
                )
            },
            dismissButton = {
                TextButton(onClick = { runModel.stopSetFinishing() }, content = singletons.cancelButtonText)
            },
            text = singletons.askFinishSupersetText,
        )
    }
}

/**
 * The tasks of the current stage side by side, one square page each. A swipe to the next or the
 * previous page moves the run there, and the run scrolls the pager to its current task.
 */
@Composable
private fun TaskViewPager(runModel: WorkoutRunViewModel, pageSize: Dp) {
    // Collected here as well, so the pager recomposes on its own when the tasks or the current
    // index change.
    val state by runModel.state.collectAsStateWithLifecycle()
    val tasks = state.tasks.current
    // The current plain index is used only as the first page. The count lambda reads the state
    // when it is called, so the pager picks up a changed number of tasks.
    val pagerState = rememberPagerState(tasks.plainIndex) { state.tasks.current.plainSize }
    // Keyed on pagerState, so the model receives each pager state once rather than on every
    // recomposition.
    LaunchedEffect(pagerState) { runModel.registerPageChangeListener(pagerState) }
    HorizontalPager(pagerState, Modifier.fillMaxWidth().height(pageSize), pageSize = PageSize.Fixed(pageSize)) { page ->
        val task = tasks.plain.getOrNull(page) ?: return@HorizontalPager
        // Each page is drawn square at pageSize on both sides, matching PageSize.Fixed in the
        // pager.
        ElementTaskSquareView(
            task, page, ElementTask.countIgnoringRests(page, tasks.plain), tasks.plainIndex,
            DpSize(pageSize, pageSize), null, {},
        )
    }
}

/**
 * A row of previous, pause-resume and next buttons. The model's iconButtonsSize sets both the row
 * height and each button's size. The previous and next buttons carry tooltips for the tips tour
 * started from the top bar.
 */
@Composable
private fun RunControls(runModel: WorkoutRunViewModel, isPaused: Boolean) {
    val singletons = ComposableSingletonsWorkoutRunPageKt
    Row(
        modifier = Modifier.fillMaxWidth().height(runModel.iconButtonsSize).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        runModel.tooltips.Tooltip(TrainerTooltip.Prev) {
            IconButton(onClick = { runModel.goBack() }, modifier = Modifier.size(runModel.iconButtonsSize)) {
                Box(Modifier.fillMaxSize(), content = singletons.prevElementIcon)
            }
        }
        IconButton(onClick = { runModel.pauseOrResume() }, modifier = Modifier.size(runModel.iconButtonsSize)) {
            // One button toggles: while paused the icon and its description show play, while
            // running they show pause, so the icon always names the action a tap will take.
            Icon(
                if (isPaused) Icons.Default.PlayArrow else Icons.Default.Pause,
                contentDescription = if (isPaused) "Resume" else "Pause",
                modifier = Modifier.size(36.dp),
            )
        }
        runModel.tooltips.Tooltip(TrainerTooltip.Next) {
            IconButton(onClick = { runModel.fastMoveToNextElementWithUiUpdate() }, modifier = Modifier.size(runModel.iconButtonsSize)) {
                Icon(Icons.Default.SkipNext, contentDescription = "Next element", modifier = Modifier.size(36.dp))
            }
        }
    }
}

/**
 * Totals of the session so far; a long click opens the session statistics.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CurrentStats(currentValues: Values, tooltips: RunnerTooltips, onLongClick: () -> Unit) {
    // Wrapped in the Total tooltip, so the tips tour can point at the totals.
    tooltips.Tooltip(TrainerTooltip.Total) {
        // combinedClickable requires an onClick, so an empty one is given; only the long click
        // does anything.
        Row(
            modifier = Modifier.height(56.dp).combinedClickable(onClick = {}, onLongClick = onLongClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ValuesIcons()
            TotalValues(Modifier.padding(start = 4.dp), stringResource(Res.string.total), currentValues)
        }
    }
}

/**
 * The tasks of the current exercises set (superset), shown instead of the main list while the main
 * part is hidden. The box above them keeps the result of each task of the set, not only the set's.
 */
@Composable
fun RunningSetContentView(model: WorkoutRunViewModel, maxHeight: Dp, mediaSize: Dp) {
    val state by model.state.collectAsStateWithLifecycle()
    // The list state comes from the model, given the current state, rather than being remembered
    // here.
    val setState = model.rememberSetPagerState(state)
    val tasks = state.topLevel.stages
    Column(Modifier.fillMaxSize()) {
        // Checked means the top-level task is not atomic. A toggle passes the new value to
        // setSaveSetSubresults and changes nothing locally, so the box shows whatever the model
        // holds next.
        val saveAll = !state.topLevel.atomic
        Row(Modifier.toggleable(saveAll) { model.setSaveSetSubresults(it) }, verticalAlignment = Alignment.CenterVertically) {
            // onCheckedChange is null, so the Checkbox takes no clicks of its own; the toggleable
            // row handles them, which makes the label a target too.
            Checkbox(checked = saveAll, onCheckedChange = null)
            saveAllResultsText()
        }
        LazyColumn(state = setState, modifier = Modifier.weight(1f).fillMaxWidth()) {
            items(tasks.size) { index ->
                Task(tasks[index], maxHeight, mediaSize, index, index, state.index.child, {}, {})
            }
        }
    }
}

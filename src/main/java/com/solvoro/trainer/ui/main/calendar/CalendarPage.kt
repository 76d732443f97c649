/*
 * Builds the calendar screen on top of CalendarViewModel: the outer CalendarPage starts the
 * model's loading, creates one session action listener and hosts the session overview and workout
 * info dialogs, then hands layout to the inner CalendarPage. The inner page stacks, in one
 * scrolling column, the calendar, optional favorite plans, the selected day's scheduled items, its
 * finished sessions and the schedule/add-results buttons. Every displayed value comes from a model
 * StateFlow collected with collectAsStateWithLifecycle, and user actions go back either to model
 * methods or to IRootNavigator. SessionLocationsMap and CalendarOptions are separate icon-button
 * composables defined alongside the page.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddTask
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Portrait
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.access.IAccessService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.location.SessionsDisplayType
import com.solvoro.trainer.ui.location.SessionsMap
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.RootPage
import com.solvoro.trainer.ui.main.settings.SwitchableOption
import com.solvoro.trainer.ui.tooltips.TrainerTooltip
import com.solvoro.trainer.ui.workout.elements.ElementInfoDialog
import com.solvoro.trainer.ui.workout.elements.ScheduledItem
import com.solvoro.trainer.ui.workout.results.SessionOverviewDialog
import com.solvoro.trainer.ui.workout.select.WorkoutSelectDialog
import kotlinx.coroutines.launch
import kotlinx.datetime.DayOfWeek
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.add_results
import telmeto.shared.generated.resources.ic_plan_24
import telmeto.shared.generated.resources.schedule_workout
import telmeto.shared.generated.resources.show_favorite_plans
import telmeto.shared.generated.resources.show_session_image
import telmeto.shared.generated.resources.show_workout_icon

const val NotInMonthAlpha = 0.3f
/**
 * Typed as RoundedCornerShape because Compose's CircleShape is a RoundedCornerShape with 50%
 * corners, so callers can swap in any rounded shape without changing the type.
 */
val calendarDayShape: RoundedCornerShape = CircleShape

/**
 * Entry overload that owns the dialog state and the session action listener, then delegates to the
 * overload taking those as parameters. The listener is remembered without keys, so it keeps the
 * model, navigator and data service it saw in the first composition.
 */
@Composable
fun CalendarPage(
    model: CalendarViewModel,
    dataService: DataService,
    rootNavigator: IRootNavigator,
    firstDayOfWeek: DayOfWeek,
    accessService: IAccessService
) {
    // Keyed on the model, so loading runs once per model instance and is cancelled and restarted
    // only if a different model is passed in.
    LaunchedEffect(model) {
        model.doInitialLoading()
    }
    // Shared by the session overview dialog and the day's session list: any non-null workout opens
    // ElementInfoDialog, and dismissing it sets the value back to null.
    val workoutToShowInfo = remember { mutableStateOf<Workout?>(null) }
    val sessionActionListener = remember {
        object : ISessionActionListener {

            override fun delete(workoutSession: WorkoutSession, removeResults: Boolean) {
                model.deleteSession(workoutSession, removeResults)
            }

            /**
             * The session is put on the model first and only then is SessionEdit shown, so the
             * page opens with the session already set.
             */
            override fun edit(workoutSession: WorkoutSession) {
                model.setSessionToEdit(workoutSession)
                rootNavigator.goBackOrMove(RootPage.SessionEdit)
            }

            /**
             * Previews whatever getLinkedWorkoutOrMake returns for the session, given the data
             * service and the app-wide AppState.roundsLimit.
             */
            override fun repeat(workoutSession: WorkoutSession) {
                rootNavigator.previewWorkout(
                    workoutSession.getLinkedWorkoutOrMake(
                        dataService,
                        AppState.roundsLimit
                    )
                )
            }

            override fun exportToGtasks(workoutSession: WorkoutSession, workout: Workout) {
                model.exportSessionToGTasks(workoutSession, workout)
            }

            /**
             * The share page receives only the session's local id, not the session object.
             */
            override fun share(workoutSession: WorkoutSession) {
                rootNavigator.navigateTo(RootPage.SessionShare(workoutSession.id.local))
            }
        }
    }

    // The overview dialog is shown for as long as the flow holds a session; its dismiss callback
    // writes null back to the model, which removes it.
    val sessionToShow = model.showFinishedWorkout.collectAsStateWithLifecycle().value
    if (sessionToShow != null) {
        SessionOverviewDialog(
            session = sessionToShow,
            dataService = dataService,
            actionListener = sessionActionListener,
            apiClient = model.apiClient,
            onWorkoutClick = { workoutToShowInfo.value = it },
            onDismiss = { model.setShowFinishedWorkout(null) }
        )
    }

    // Can open on top of the session overview dialog, since that dialog's onWorkoutClick writes
    // the same state and neither dialog closes the other.
    workoutToShowInfo.value?.let {
        ElementInfoDialog(
            element = it,
            onDismiss = { workoutToShowInfo.value = null },
            navigator = rootNavigator
        )
    }

    // Resolves to the second overload by its parameter list, which adds sessionActionListener and
    // onWorkoutClick and drops nothing else.
    CalendarPage(
        model = model,
        dataService = dataService,
        sessionActionListener = sessionActionListener,
        onWorkoutClick = { workoutToShowInfo.value = it },
        rootNavigator = rootNavigator,
        firstDayOfWeek = firstDayOfWeek,
        accessService = accessService
    )
}

/**
 * Layout overload: draws the page from model state and forwards session actions and workout clicks
 * to the callbacks it is given.
 */
@Composable
fun CalendarPage(
    model: CalendarViewModel,
    dataService: DataService,
    sessionActionListener: ISessionActionListener,
    onWorkoutClick: (Workout) -> Unit,
    rootNavigator: IRootNavigator,
    firstDayOfWeek: DayOfWeek,
    accessService: IAccessService
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHost = { SnackbarHost(model.snackbarHostState) }) {
        // The whole page scrolls as a single column, so calendar, plans and day lists move
        // together rather than scrolling separately.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            model.tooltips.Tooltip(TrainerTooltip.Calendar) {
                Calendar(
                    model = model,
                    dataService = dataService,
                    rootNavigator = rootNavigator,
                    firstDayOfWeek = firstDayOfWeek
                )
            }
            // Follows the favorite-plans switch in CalendarOptions; AnimatedVisibility animates
            // the plans in or out instead of removing them abruptly.
            AnimatedVisibility(visible = model.showFavoritePlans.collectAsStateWithLifecycle().value) {
                PlansInProgress(model = model, rootNavigator = rootNavigator, accessService = accessService)
            }
            ScheduleAndDoneWorkouts(model, dataService, sessionActionListener, rootNavigator, onWorkoutClick)
        }
    }
}

/**
 * Icon button that opens a map of session locations for the current month. Loading runs in the
 * view model's scope, so it is not cancelled when this composable leaves composition, and it
 * writes its result into the remembered sessionsById state.
 */
@Composable
fun SessionLocationsMap(
    model: CalendarViewModel,
    dataService: DataService,
    rootNavigator: IRootNavigator
) {
    val showSessionsMap = remember { mutableStateOf(false) }
    val sessionsById = remember { mutableStateOf(emptyMap<Long, WorkoutSession>()) }
    // Passed to the loader as State holders rather than values, so the loader reads whatever month
    // and statistics are current when it runs.
    val month = model.month.collectAsStateWithLifecycle()
    val monthStatistics = model.monthStatistics.collectAsStateWithLifecycle()
    IconButton(
        onClick = {
            showSessionsMap.value = true
            model.viewModelScope.launch {
                // The loader is built from the states and then invoked with the launching
                // coroutine's scope as its argument.
                SessionLocationsMapLoader(
                    monthStatistics = monthStatistics,
                    month = month,
                    sessions = sessionsById
                )(this)
            }
        },
        content = { Icon(imageVector = Icons.Filled.LocationOn, contentDescription = null) }
    )
    // The map opens at once, possibly with an empty map of sessions, and refreshes when the loader
    // fills sessionsById.
    if (showSessionsMap.value) {
        SessionsMap(
            sessions = sessionsById.value,
            dataService = dataService,
            displayType = SessionsDisplayType.Points,
            apiClient = model.apiClient,
            rootNavigator = rootNavigator,
        ) {
            // Clearing the sessions on close means the next opening starts empty instead of
            // briefly showing the previous load.
            showSessionsMap.value = false
            sessionsById.value = emptyMap()
        }
    }
}

/**
 * Settings button with a dropdown of three switches bound to the model's display flags; each
 * switch calls the matching toggle method, and the menu stays open while switching.
 */
@Composable
fun CalendarOptions(model: CalendarViewModel) {
    val showMenu = remember { mutableStateOf(false) }
    IconButton(
        onClick = { showMenu.value = true },
        content = { Icon(imageVector = Icons.Default.Settings, contentDescription = null) }
    )
    val showWorkoutIcon = model.showWorkoutIcon.collectAsStateWithLifecycle()
    val showSessionImage = model.showSessionImage.collectAsStateWithLifecycle()
    val showFavoritePlans = model.showFavoritePlans.collectAsStateWithLifecycle()
    DropdownMenu(expanded = showMenu.value, onDismissRequest = { showMenu.value = false }) {
        // The item's onClick is empty, so only the SwitchableOption itself toggles the setting;
        // tapping elsewhere on the row does nothing.
        DropdownMenuItem(
            text = {
                SwitchableOption(
                    isChecked = showWorkoutIcon.value,
                    updateValue = { model.toggleWorkoutIcon() }) {
                    Text(text = stringResource(Res.string.show_workout_icon))
                }
            },
            onClick = { }
        )
        DropdownMenuItem(
            text = {
                SwitchableOption(
                    isChecked = showSessionImage.value,
                    updateValue = { model.toggleSessionImage() },
                    vector = Icons.Default.Portrait,
                    text = stringResource(Res.string.show_session_image))
            },
            onClick = { }
        )
        DropdownMenuItem(
            text = {
                SwitchableOption(
                    isChecked = showFavoritePlans.value,
                    updateValue = { model.toggleFavoritePlans() },
                    vector = vectorResource(Res.drawable.ic_plan_24),
                    text = stringResource(Res.string.show_favorite_plans))
            },
            onClick = { }
        )
    }
}

/**
 * Fixed vertical order: scheduled items, finished sessions, action buttons, then a spacer that
 * keeps the last content above the bottom controls.
 */
@Composable
fun ScheduleAndDoneWorkouts(
    model: CalendarViewModel,
    dataService: DataService,
    sessionActionListener: ISessionActionListener,
    rootNavigator: IRootNavigator,
    onWorkoutClick: (Workout) -> Unit
) {
    Column(
        modifier = Modifier.Companion.padding(horizontal = 8.dp, vertical = 4.dp).fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.Start
    ) {
        ScheduledItems(model, rootNavigator)
        SessionsHistory(model, dataService, sessionActionListener, onWorkoutClick)
        ActionButtons(model, rootNavigator)
        BottomControlsSpacer()
    }
}

/**
 * Lists the selected day's scheduled items, hidden when there are none. Each item's plan is looked
 * up by id in the model's plan map, so a missing plan id or an id absent from the map yields a
 * null plan.
 */
@Composable
private fun ColumnScope.ScheduledItems(model: CalendarViewModel, rootNavigator: IRootNavigator) {
    val dayScheduled = model.daySchedule.collectAsStateWithLifecycle()
    val plans = model.workoutPlans.collectAsStateWithLifecycle()
    AnimatedVisibility(
        visible = dayScheduled.value.isNotEmpty(),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            for (item in dayScheduled.value) {
                val scheduledItem = item.item
                val workout = item.workout
                val plan = scheduledItem.plan.id?.let { plans.value[it] }
                // Keyed on the scheduled item's id and its workout, so a listener is rebuilt when
                // either changes instead of a stale one being reused for a different item.
                val listener = remember(scheduledItem.id, workout) { ScheduledItemsListener(model, scheduledItem, workout) }
                ScheduledItem(scheduledItem, workout, rootNavigator, plan, listener)
            }
        }
    }
}

/**
 * Shows one SessionView per session in the day's session list, and the whole block is hidden when
 * that list is empty.
 */
@Composable
private fun ColumnScope.SessionsHistory(
    model: CalendarViewModel,
    dataService: DataService,
    sessionActionListener: ISessionActionListener,
    onWorkoutClick: (Workout) -> Unit
) {
    val workoutSessions = model.dayWorkoutSessions.collectAsStateWithLifecycle()
    AnimatedVisibility(
        visible = workoutSessions.value.sessions.isNotEmpty(),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            for (workoutSession in workoutSessions.value.sessions) {
                SessionView(
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp),
                    session = workoutSession,
                    dataService = dataService,
                    apiClient = model.apiClient,
                    actionListener = sessionActionListener,
                    onWorkoutClick = onWorkoutClick
                )
            }
        }
    }
}

/**
 * Chooses which action buttons are visible from the selected date compared with today. For
 * example, today shows both, tomorrow shows only scheduling and yesterday shows only adding
 * results.
 */
@Composable
private fun ActionButtons(model: CalendarViewModel, rootNavigator: IRootNavigator) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            val date = model.date.collectAsStateWithLifecycle()
            // Only date.value is state here; DateTimeUtils.today() is read as a plain value, so a
            // midnight change while the page is open is picked up only after the selected date
            // changes.
            val today = remember(date.value) {
                derivedStateOf {
                    date.value == DateTimeUtils.today()
                }
            }
            val future = remember(date.value) {
                derivedStateOf {
                    date.value > DateTimeUtils.today()
                }
            }
            // Scheduling is offered from today on, adding results up to today
            ActionButton(today.value || future.value, weight = 1f) {
                ScheduleWorkoutButton(model)
            }
            // Equivalent to date <= today, so for the current day both buttons appear side by
            // side.
            ActionButton(
                visible = future.value.not(),
                weight = 1f
            ) {
                AddResults(model, rootNavigator)
            }

        }
    }
}

/**
 * Wraps a button in a Column with the given row weight. The Column stays in the row even when its
 * content is hidden, so with equal weights each button keeps its half of the width whether or not
 * the other is visible.
 */
@Composable
private fun RowScope.ActionButton(visible: Boolean, weight: Float, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier.weight(weight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AnimatedVisibility(visible = visible) {
            content()
        }
    }
}

/**
 * Icon-and-label button that opens WorkoutSelectDialog; picking a workout closes the dialog and
 * schedules that workout on the selected date.
 */
@Composable
private fun ScheduleWorkoutButton(model: CalendarViewModel) {
    val showSelectWorkout = remember { mutableStateOf(false) }
    val date = model.date.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier.padding(8.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable { showSelectWorkout.value = true },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        model.tooltips.Tooltip(TrainerTooltip.Schedule) {
            Icon(
                imageVector = Icons.Filled.Schedule,
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
        }
        Text(
            text = stringResource(Res.string.schedule_workout),
            textAlign = TextAlign.Companion.Center,
            maxLines = 2
        )
    }
    if (showSelectWorkout.value) {
        // The date is read from state when a workout is picked, so if the selected date changes
        // while the dialog is open, the newer date is used.
        WorkoutSelectDialog(
            dataHolder = model.dataHolder,
            onWorkoutSelected = { workout ->
                showSelectWorkout.value = false
                model.scheduleWorkout(date.value, workout)
            },
            onDismiss = { showSelectWorkout.value = false },
            onAddListener = null
        )
    }
}

/**
 * Button that opens the SessionAdd page. It returns before drawing anything for future dates,
 * which also guards against ActionButton still showing its content during the hide animation.
 */
@Composable
private fun AddResults(model: CalendarViewModel, rootNavigator: IRootNavigator) {
    val date = model.date.collectAsStateWithLifecycle()
    // No results can be added for a future date
    if (date.value > DateTimeUtils.today())
        return
    // No date is passed along; the navigator only receives the SessionAdd page.
    Column(
        modifier = Modifier.padding(8.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable { rootNavigator.moveTo(RootPage.SessionAdd) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        model.tooltips.Tooltip(TrainerTooltip.AddResults) {
            Icon(
                imageVector = Icons.Filled.AddTask,
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
        }
        Text(
            text = stringResource(Res.string.add_results),
            textAlign = TextAlign.Center,
            maxLines = 2
        )
    }
}

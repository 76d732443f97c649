/*
 * Builds the screen for scheduling a training plan: an app bar with a save action, a card for any
 * existing schedule with a reset button, a start-date button, and a lazy list of plan days whose
 * first item is a paged calendar. Data flows one way. PlanViewModel flows are collected with
 * collectAsStateWithLifecycle and passed down as plain parameters to the day cells and list items.
 * User actions flow back up as lambdas that call model methods such as applyStartDate,
 * onDaySelected, onDayOfWeekSelected, onPlanDaySelected and saveSchedule. Dialog and dropdown
 * visibility live in remembered MutableState flags, set true by a button and cleared by the
 * dialog's own buttons or by dismissal.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import kotlinx.datetime.yearMonth
import com.solvoro.trainer.ui.common.LabelledSwitch
import com.kizitonwose.calendar.compose.CalendarState
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.common.ActionItem
import com.solvoro.trainer.ui.common.ActionMenu
import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.common.LoadingDataIndicator
import com.solvoro.trainer.ui.common.OverflowMode
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.theme.TrueColors
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.action_save
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Card
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.data.SessionsHolder
import com.solvoro.trainer.ui.utils.PreviewHelper
import kotlinx.datetime.DayOfWeek
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.plan.PlanSchedule
import com.solvoro.trainer.ui.common.ButtonWithImage
import org.jetbrains.compose.resources.painterResource
import telmeto.shared.generated.resources.action_reset
import telmeto.shared.generated.resources.already_scheduled
import telmeto.shared.generated.resources.completed
import telmeto.shared.generated.resources.ic_clear_schedule_24
import telmeto.shared.generated.resources.ic_start_plan_24
import com.solvoro.trainer.model.workout.plan.PlanDay
import kotlinx.datetime.LocalDate
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.LaunchedEffect
import telmeto.shared.generated.resources.exclude_finished
import telmeto.shared.generated.resources.reset_exclusions
import androidx.compose.runtime.MutableState
import com.solvoro.trainer.model.workout.plan.PlanScheduler
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.core.OutDateStyle
import com.kizitonwose.calendar.core.minusMonths
import com.kizitonwose.calendar.core.now
import com.kizitonwose.calendar.core.plusMonths
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.plan.ScheduledDay
import com.solvoro.trainer.model.workout.workout.Workout
import kotlinx.coroutines.launch
import kotlinx.datetime.YearMonth
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.solvoro.trainer.model.utils.daysOfWeekSortedBy
import com.solvoro.trainer.ui.utils.localizedBySystem
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.ui.main.calendar.calendarDayShape
import com.solvoro.trainer.ui.workout.elements.ElementInfoDialog
import com.solvoro.trainer.ui.workout.elements.ElementMainCategory
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.ui.text.font.FontWeight
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.ui.workout.elements.CompositeElementImage
import telmeto.shared.generated.resources.already_scheduled_workout
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.ui.tooling.preview.Preview
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.plus
import com.solvoro.trainer.ui.workout.elements.WorkoutView
import kotlinx.datetime.minus
import telmeto.shared.generated.resources.week
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.ui.text.style.TextDecoration
import telmeto.shared.generated.resources.day
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.ui.workout.elements.CategoryIcon
import telmeto.shared.generated.resources.enable_day
import telmeto.shared.generated.resources.disable_day
import telmeto.shared.generated.resources.move_to_this_day
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import com.solvoro.trainer.model.workout.plan.PlanProgress
import androidx.compose.material3.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import com.solvoro.trainer.ui.common.datetime.DateSelectDialog
import telmeto.shared.generated.resources.ask_overwrite_schedule
import telmeto.shared.generated.resources.ask_reset_schedule
import telmeto.shared.generated.resources.ask_save_schedule
import telmeto.shared.generated.resources.dialog_cancel_button
import telmeto.shared.generated.resources.dialog_save_changes_button
import telmeto.shared.generated.resources.plan_button_reset_schedule
import telmeto.shared.generated.resources.reset_schedule_title
import telmeto.shared.generated.resources.save_schedule_title
import telmeto.shared.generated.resources.start_date

/**
 * Wraps the schedule view in a scaffold whose top bar holds the save action.
 */
@Composable
fun PlanSchedulePage(model: PlanViewModel, navigator: PlanNavigator) {
    // The system back press uses the same goBack as the app bar's navigation icon, so both exits
    // behave alike.
    BackHandler(onBack = navigator::goBack)
    // The scaffold's inner padding is applied to the column so the content starts below the top
    // bar.
    Scaffold(topBar = { AppBar(model, navigator) }) { pp ->
        Column(
            modifier = Modifier.padding(pp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PlanScheduleViewPage(model, navigator.rootNavigator)
        }
    }
}

@Composable
fun PlanScheduleViewPage(model: PlanViewModel, navigator: IRootNavigator) {
    // Both a null plan and an empty workout map show the loading indicator, so a plan whose
    // workout map stays empty keeps showing it.
    val plan = model.plan.collectAsStateWithLifecycle().value
    // Workouts are only observed once the plan has been loaded
    if (plan == null || model.workouts.collectAsStateWithLifecycle().value.isEmpty())
        LoadingDataIndicator()
    else {
        // The first day of the week comes from persistent settings and is passed down to both the
        // calendar grid and the week titles of the list.
        ScheduleView(model, navigator, PersistentState().firstDayOfWeekOrDefault)
    }
}

@Composable
private fun AppBar(model: PlanViewModel, navigator: PlanNavigator) {
    // The click is handled by SaveButton in customContent, so doAction is left empty. NEVER_OVERFLOW
    // keeps this action in the bar instead of the overflow menu.
    val item = ActionItem(
        name = stringResource(Res.string.action_save),
        icon = Icons.Default.Done,
        tint = TrueColors.green,
        customContent = {
            SaveButton(model, navigator::goBack)
        },
        overflowMode = OverflowMode.NEVER_OVERFLOW,
        doAction = {},
    )
    // The navigation icon runs the same goBack as the system back handler above.
    TopAppBar(
        title = ComposableSingletonsPlanSchedulePage.titleText,
        navigationIcon = {
            IconButton(onClick = navigator::goBack, content = ComposableSingletonsPlanSchedulePage.backIcon)
        },
        actions = { ActionMenu(listOf(item)) }
    )
}

// Action area of the schedule app bar
@Composable
internal fun RowScope.appBarItemContent(item: ActionItem) {
    ActionMenu(listOf(item), 3)
}

@Composable
fun SchedulePreview() {
    val plan = TestDataProvider.getPlan()
    val workoutsMap = TestDataProvider.getWorkoutsMap()
    ScheduleView(
        object : PlanViewModel(plan.id.tag, SessionsHolder()) {
            init {
                _plan.value = plan
                _workouts.value = workoutsMap
            }
        },
        PreviewHelper.getRootNavigatorStub(),
        DayOfWeek.MONDAY
    )
}

@Composable
fun ScheduleView(model: PlanViewModel, navigator: IRootNavigator, firstDayOfWeek: DayOfWeek) {
    // The order matters: the existing-schedule card and the start button take their natural
    // height, and the list gets weight 1f so it fills and scrolls in the rest of the column.
    Column(modifier = Modifier.fillMaxSize()) {
        ResetCurrentSchedule(model)
        DatePickerButton(model, Modifier.align(Alignment.CenterHorizontally))
        PlanWorkoutsList(
            model,
            navigator,
            Modifier.weight(1f),
            firstDayOfWeek
        )
    }
}


@Composable
fun ResetCurrentSchedule(model: PlanViewModel) {
    val schedule by model.currentPlanSchedule.collectAsStateWithLifecycle()
    // Nothing to reset while the plan has no current schedule
    if (schedule == null)
        return

    Column(modifier = Modifier.padding(8.dp)) {
        // The non-null assertion is needed because a delegated property cannot be smart-cast after
        // the null check above.
        ResetCurrentSchedule(schedule!!, model)
    }
}

// Card for an existing schedule: its start date, the completed-days progress and a reset button.
@Composable
fun ResetCurrentSchedule(schedule: PlanSchedule, model: PlanViewModel) {
    Card {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                .fillMaxWidth()
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(stringResource(Res.string.already_scheduled, DateTimeUtils.shortStr(schedule.startDate)))
                Row (verticalAlignment = Alignment.CenterVertically) {
                    // The progress text is completedDays over the number of schedule days; for
                    // example, 3 finished days of a 12-day schedule shows "3/12".
                    Text(stringResource(Res.string.completed, "${schedule.completedDays}/${schedule.days.size}"), modifier = Modifier.padding(horizontal = 8.dp))
                    Spacer(Modifier.weight(1f))
                    ResetButton(model)
                }
            }
        }
    }
}


@Composable
fun ResetButton(model: PlanViewModel) {
    // Dialog visibility is local to this button; ConfirmResetSchedule below reads the flag and
    // clears it.
    val showDialog = remember { mutableStateOf(false) }

    ButtonWithImage(
        onClick = {
            showDialog.value = true
        },
        textResource = Res.string.action_reset,
        drawable = Res.drawable.ic_clear_schedule_24
    )

    // This is composed on every pass, but the dialog only appears while showDialog is true.
    ConfirmResetSchedule(model, showDialog)
}

@Composable
fun DatePickerButton(model: PlanViewModel, modifier: Modifier) {
    val showDialog = remember { mutableStateOf(false) }
    // The button label shows the model's current start date and updates whenever startDate emits.
    val date = model.startDate.collectAsStateWithLifecycle().value
    val buttonText = getStartButtonText(date)
    val planSchedule = painterResource(Res.drawable.ic_start_plan_24)

    ButtonWithImage(
        onClick = {
            showDialog.value = true
        },
        modifier = modifier,
        text = buttonText,
        image = planSchedule,
    )

    ShowDatePickerDialog(model, showDialog)
}

@Composable
fun SaveButton(model: PlanViewModel, onSaveDone: () -> Unit) {
    val openSave = remember { mutableStateOf(false) }
    // The open lambda is remembered so the button gets the same instance on each recomposition.
    val openDialog = remember { { openSave.value = true } }
    ButtonWithImage(openDialog, text = stringResource(Res.string.action_save), imageVector = Icons.Default.Done)
    // On confirm, onSaveDone is handed to model.saveSchedule; in the app bar this is
    // navigator.goBack.
    ConfirmSaveSchedule(model, openSave, onSaveDone)
}

@Composable
fun PlanWorkoutsList(
    model: PlanViewModel,
    navigator: IRootNavigator,
    modifier: Modifier,
    firstDayOfWeek: DayOfWeek,
) {
    val workouts = model.workouts
        .collectAsStateWithLifecycle()

    val appliedSchedule = model.appliedSchedule
        .collectAsStateWithLifecycle()

    val excluded = model.excludedPlanDays.collectAsStateWithLifecycle()
    // Remembered per model so list items receive a stable callback; tapping a day chip passes its
    // PlanDay to onPlanDaySelected.
    val setSelected = remember(model) {
        { day: PlanDay ->
            model.onPlanDaySelected(day)
        }
    }
    val progress = model.progress.collectAsStateWithLifecycle()

    // The calendar and the exclusion buttons go in as the header slot, so they are list item 0 and
    // scroll away together with the plan days.
    PlanWorkoutsList(
        scheduledDays = appliedSchedule.value,
        excludedPlanDays = excluded.value,
        onDaySelected = setSelected,
        progress = progress.value,
        navigator = navigator,
        firstDayOfWeek = firstDayOfWeek,
        workouts = workouts.value,
        modifier = modifier,
    ) {
        // These flows are collected inside the header lambda, so they are observed where the
        // calendar is composed.
        val startDate = model.startDate.collectAsStateWithLifecycle().value
        val workouts = workouts.value
        val forbiddenDaysOfWeek =
            model.forbiddenDaysOfWeek.collectAsStateWithLifecycle().value
        val forbiddenDays =
            model.forbiddenDays.collectAsStateWithLifecycle().value
        val selectedSchedule =
            appliedSchedule.value
        val fullSchedule =
            model.currentFullSchedule.collectAsStateWithLifecycle().value
        // Each callback is remembered per model, which keeps lambda identity stable for
        // PlanCalendar across recompositions.
        val applyStart = remember(model) {
            { d: LocalDate ->
                model.applyStartDate(d)
            }
        }
        val onDayOfWeekChange = remember(model) {
            { d: kotlinx.datetime.DayOfWeek ->
                model.onDayOfWeekSelected(d)
            }
        }
        val onPicked = remember(model) {
            { d: LocalDate ->
                model.onDaySelected(d)
            }
        }
        val ignoreSchedule = model.ignoreSchedule.collectAsStateWithLifecycle().value
        val toggleIgnore = remember(model) { { model.toggleIgnoreSchedule() } }
        PlanCalendar(
            startDate = startDate,
            workouts = workouts,
            firstDayOfWeek = firstDayOfWeek,
            forbiddenDaysOfWeek = forbiddenDaysOfWeek,
            forbiddenDays = forbiddenDays,
            appliedSchedule = selectedSchedule,
            currentSchedule = fullSchedule,
            onStartDateSelected = applyStart,
            onDayOfWeekSelected = onDayOfWeekChange,
            onDaySelected = onPicked,
            ignoreSchedule = ignoreSchedule,
            toggleIgnoreSchedule = toggleIgnore,
        )
        ExclusionButtons(model)
    }
}

// Buttons for resetting exclusions and for excluding already finished workouts.
@Composable
fun ExclusionButtons(model: PlanViewModel) {
    val exclusions by model.excludedPlanDays.collectAsStateWithLifecycle()
    // Keyed on exclusions, so the flag restarts as false whenever the exclusion set changes, until
    // the effect below recomputes it.
    val showExcludeButton = remember(exclusions) { mutableStateOf(false) }
    // Progress is read once through .value rather than collected, so the flag is recomputed only
    // when exclusions change. For example, completed days 1 and 2 with only day 1 excluded give
    // true; with both days excluded the result is false.
    LaunchedEffect(exclusions) {
        // Offer excluding only when some finished day is not excluded yet
        val progress = model.progress.value
        showExcludeButton.value = progress.completed.isNotEmpty() && progress.completed.any {
            it.day !in exclusions
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each button sits in a weight 1f column, so both halves keep their width even while one
        // of the buttons is hidden.
        Column(modifier = Modifier.weight(1f)) {
            // Shown while at least one plan day is excluded; resetExcludedDays clears them.
            AnimatedVisibility(visible = exclusions.isNotEmpty()) {
                ButtonWithImage(
                    onClick = {
                        model.resetExcludedDays()
                    },
                    text = stringResource(Res.string.reset_exclusions),
                    imageVector = Icons.Default.Close
                )
            }
        }
        Column(modifier = Modifier.weight(1f)) {
            AnimatedVisibility(visible = showExcludeButton.value) {
                ButtonWithImage(
                    onClick = {
                        model.excludeAlreadyFinishedWorkouts()
                    },
                    modifier = Modifier.padding(start = 8.dp),
                    text = stringResource(Res.string.exclude_finished),
                    imageVector = Icons.Default.Block
                )
            }
        }
    }
}

private fun exclusionButtonsLambda2(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun exclusionButtonsLambda3(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// region Previews
@Composable
fun PlanScheduleCalendarPreview() {
    val today = remember { DateTimeUtils.today() }
    val schedule = remember {
        TestDataProvider.getPlan().content.schedule
    }
    val workoutMap = remember {
        TestDataProvider.getWorkoutsMap()
    }
    // The same weekday set is given to the scheduler and to the calendar as the forbidden
    // weekdays, with empty sets for the other inputs.
    val selected = remember { hashSetOf(DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.SATURDAY) }
    val excludedDates = HashSet<LocalDate>()
    val scheduled = remember { PlanScheduler(schedule).calculateSchedule(today, selected, HashSet()) }

    // The arguments are positional and follow PlanCalendar's parameter order; the current schedule
    // is empty and every callback does nothing.
    PlanCalendar(
        today,
        workoutMap,
        DayOfWeek.MONDAY,
        selected,
        excludedDates,
        scheduled,
        mapOf(),
        remember { { _ -> } },
        remember { { _ -> } },
        remember { { _ -> } },
        false,
        remember { {} }
    )
}
// endregion

// Schedule card with its title and a horizontally paged calendar.
@Composable
private fun PlanCalendar(
    startDate: LocalDate,
    workouts: Map<String, Workout>,
    firstDayOfWeek: DayOfWeek,
    forbiddenDaysOfWeek: HashSet<DayOfWeek>,
    forbiddenDays: HashSet<LocalDate>,
    appliedSchedule: List<ScheduledDay>,
    currentSchedule: Map<LocalDate, List<ScheduleItem>>,
    onStartDateSelected: (LocalDate) -> Unit,
    onDayOfWeekSelected: (DayOfWeek) -> Unit,
    onDaySelected: (LocalDate) -> Unit,
    ignoreSchedule: Boolean,
    toggleIgnoreSchedule: () -> Unit,
) {
    // Remembered once, so the paging range does not move if the month changes while the screen
    // stays open.
    val currentMonth = remember { YearMonth.now() }
    // The calendar can be paged 500 months back and forth from the current month.
    val startMonth = remember { currentMonth.minusMonths(500) }
    val endMonth = remember { currentMonth.plusMonths(500) }

    // EndOfGrid adds trailing out-dates so every month grid has the same number of rows, which
    // keeps the calendar height constant while paging.
    val state = rememberCalendarState(
        startMonth = startMonth,
        endMonth = endMonth,
        firstVisibleMonth = currentMonth,
        firstDayOfWeek = firstDayOfWeek,
        outDateStyle = OutDateStyle.EndOfGrid,
    )

    // The title date starts at today and is replaced by the first day of the visible month once
    // the flow below emits.
    val monthState = remember {
        mutableStateOf(DateTimeUtils.today())
    }
    // Keyed on appliedSchedule, so a new schedule first resets the map to empty; the effect below
    // then refills it.
    val dayToScheduleState = remember(appliedSchedule) {
        mutableStateOf<Map<LocalDate, ScheduledDay>>(emptyMap())
    }
    // The effect restarts when either the calendar state or the applied schedule changes, which
    // cancels the old month collector.
    LaunchedEffect(state, appliedSchedule) {
        // The collector is launched as a child because collect never returns on its own; without
        // launch, the map building after it would never run.
        launch {
            // Keep the title's month in step with the visible calendar page.
            snapshotFlow { state.firstVisibleMonth.yearMonth }
                .collect { visibleMonth ->
                    monthState.value = LocalDate(visibleMonth.year, visibleMonth.month, 1)
                }
        }
        // Days without a date are dropped; when two days share one date, associateBy keeps the
        // later one in list order.
        val dayToWorkoutAppliedMap = appliedSchedule
            .filter{ it.date != null }
            .associateBy { it.date!! }
        dayToScheduleState.setDayToSchedule(dayToWorkoutAppliedMap)
    }
    Card(
        modifier = Modifier
            .padding(8.dp),
        shape = RoundedCornerShape(8.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 8.dp
        ),
    ) {
        Column(
            modifier = Modifier.padding(bottom = 4.dp)
        ) {
            ScheduleCalendarTitle(
                ignoreSchedule = ignoreSchedule,
                date = monthState.value,
                modifier = Modifier.fillMaxWidth(),
                calendarState = state,
                toggleIgnoreSchedule
            )

            // Each day cell reads the date-to-planned-day map from dayToScheduleState, and each
            // month header draws the clickable weekday row.
            HorizontalCalendar(
                modifier = Modifier.fillMaxWidth(),
                state = state,
                dayContent = { day ->
                    PlanCalendarDay(
                        currentSchedule = currentSchedule,
                        startDate = startDate,
                        workouts = workouts,
                        forbiddenDaysOfWeek = forbiddenDaysOfWeek,
                        forbiddenDays = forbiddenDays,
                        onStartDateSelected = onStartDateSelected,
                        onDaySelected = onDaySelected,
                        dayToScheduleState = dayToScheduleState,
                        day = day
                    )
                },
                monthHeader = {
                    planCalendarMonthHeader(firstDayOfWeek, forbiddenDaysOfWeek, onDayOfWeekClick = onDayOfWeekSelected, month = it)
                }
            )
        }
    }
}

/**
 * Replaces the whole map, so the cells see a new map instance and recompose.
 */
private fun MutableState<Map<LocalDate, ScheduledDay>>.setDayToSchedule(map: Map<LocalDate, ScheduledDay>) {
    this.value = map
}

// Day cell content of the plan calendar.
@Composable
private fun BoxScope.PlanCalendarDay(
    currentSchedule: Map<LocalDate, List<ScheduleItem>>,
    startDate: LocalDate,
    workouts: Map<String, Workout>,
    forbiddenDaysOfWeek: HashSet<DayOfWeek>,
    forbiddenDays: HashSet<LocalDate>,
    onStartDateSelected: (LocalDate) -> Unit,
    onDaySelected: (LocalDate) -> Unit,
    dayToScheduleState: MutableState<Map<LocalDate, ScheduledDay>>,
    day: CalendarDay,
) {
    // This is null when no plan day falls on this date, which leaves the cell without a workout
    // image.
    val plannedDay = dayToScheduleState.value[day.date]
    // Dates with nothing scheduled pass an empty list, never null.
    val daySchedule = currentSchedule[day.date] ?: emptyList()
    ScheduleDayView(
        day.date,
        startDate,
        plannedDay,
        daySchedule,
        workouts,
        forbiddenDaysOfWeek,
        forbiddenDays,
        onStartDateSelected,
        onDaySelected,
    )
}

// Month header content of the plan calendar.
@Composable
private fun ColumnScope.planCalendarMonthHeader(
    firstDayOfWeek: DayOfWeek,
    forbiddenDaysOfWeek: HashSet<DayOfWeek>,
    onDayOfWeekClick: (DayOfWeek) -> Unit,
    @Suppress("UNUSED_PARAMETER") month: CalendarMonth
) {
    // Draw the days of week.
    WeekHeader(
        modifier = Modifier.padding(vertical = 8.dp),
        daysOfWeek = daysOfWeekSortedBy(firstDayOfWeek),
        forbiddenDaysOfWeek = forbiddenDaysOfWeek,
        onDayOfWeekClick = onDayOfWeekClick,
    )
}

/**
 * Draws one equal-width cell per weekday in the given order; with the default empty list nothing
 * is drawn.
 */
@Composable
private fun WeekHeader(
    modifier: Modifier = Modifier,
    daysOfWeek: List<DayOfWeek> = emptyList(),
    forbiddenDaysOfWeek: HashSet<DayOfWeek>,
    onDayOfWeekClick: (DayOfWeek) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        for (dayOfWeek in daysOfWeek) {
            DayOfWeekView(
                dayOfWeek = dayOfWeek,
                forbiddenDaysOfWeek = forbiddenDaysOfWeek,
                onDayOfWeekClick = onDayOfWeekClick
            )
        }
    }
}

@Composable
private fun RowScope.DayOfWeekView(
    dayOfWeek: DayOfWeek,
    forbiddenDaysOfWeek: HashSet<DayOfWeek>,
    onDayOfWeekClick: (DayOfWeek) -> Unit,
) {
    // Keyed on the set, so the marker updates when the model emits a new set of forbidden
    // weekdays.
    val isForbidden = remember(forbiddenDaysOfWeek) { forbiddenDaysOfWeek.contains(dayOfWeek) }
    // Weight 1f splits the row evenly among the weekdays. Tapping a weekday reports it to
    // onDayOfWeekClick, which in the model path is onDayOfWeekSelected.
    Box(
        modifier = Modifier
            .padding(2.dp)
            .aspectRatio(1.5f)
            .clip(RoundedCornerShape(40))
            .background(MaterialTheme.colorScheme.surface)
            .weight(1f)
            .clickable { onDayOfWeekClick(dayOfWeek) },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = dayOfWeek.localizedBySystem(),
            modifier = Modifier.padding(2.dp),
            textAlign = TextAlign.Center
        )
        // A forbidden weekday gets a full-size error cross over its label; an allowed one gets a
        // small green check in the bottom-end corner.
        if (isForbidden) ForbiddenIcon(modifier = Modifier.fillMaxSize())
        else AllowedIcon(modifier = Modifier
            .align(Alignment.BottomEnd)
            .size(16.dp))
    }
}

// One day cell of the plan schedule: shows the planned workout, the current schedule and a
// forbidden-day marker; tapping the cell opens the day menu.
@Composable
fun ScheduleDayView(
    day: LocalDate,
    startDate: LocalDate,
    dayState: ScheduledDay?,
    currentSchedule: List<ScheduleItem>,
    workouts: Map<String, Workout>,
    forbiddenDaysOfWeek: Set<DayOfWeek>,
    forbiddenDays: Set<LocalDate>,
    onMadeStartDate: (LocalDate) -> Unit,
    onDaySelected: (LocalDate) -> Unit,
) {
    // A date counts as forbidden either on its own or because its weekday is forbidden. Only the
    // date-level flag drives the enable/disable label in the menu.
    val isForbiddenDay =
        remember(forbiddenDays) {
            forbiddenDays.contains(day)
        }

    val isForbidden =
        remember(forbiddenDays, forbiddenDaysOfWeek) {
            forbiddenDaysOfWeek.contains(day.dayOfWeek) || isForbiddenDay
        }

    val today = DateTimeUtils.today()

    // A planned day wins over today because its number sits on the half-transparent secondary
    // overlay. For example, today with a workout uses onSecondary, and today without one uses
    // primary.
    val textColor =
        when {
            dayState != null -> MaterialTheme.colorScheme.onSecondary
            day == today -> MaterialTheme.colorScheme.primary
            else -> MaterialTheme.colorScheme.onSurface
        }

    // The menu state belongs to each cell; the whole cell is clickable and opens the menu.
    val expanded = remember { mutableStateOf(false) }

    Box(
        modifier =
            Modifier
                .aspectRatio(1f)
                .clip(shape = calendarDayShape)
                .padding(2.dp)
                .clickable(onClick = { expanded.value = true }),
        contentAlignment = Alignment.Center,
    ) {
        // Looks up the planned day's workout id in the workouts map. The result is null when there
        // is no planned day or the id is missing, and then neither the image nor the overlay is
        // drawn.
        val workout = remember(dayState, workouts) { dayState?.day?.workout?.let { workouts[it] } }
        if (workout != null) {
            ElementMainCategory(
                element = workout,
                modifier = Modifier.fillMaxSize(),
            )
            Box(
                Modifier
                    .background(
                        MaterialTheme.colorScheme.secondary.copy(alpha = 0.5f),
                    ).fillMaxSize(),
            )
        }
        // The content description is the full date string, so each cell is announced with its date
        // rather than just the day number.
        Text(
            text = day.day.toString(),
            color = textColor,
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.semantics { this.contentDescription = day.toString() },
        )
        val dataService = remember { ClientCachingDataService }
        CurrentScheduleRow(
            existingWorkouts = currentSchedule,
            dataService = dataService,
        )
        // Drawn after the number and the category icons, so the cross lies on top of them.
        if (isForbidden) {
            ForbiddenIcon(modifier = Modifier.fillMaxSize())
        }
        // Keyed on workout, so an open info dialog closes when the cell's planned workout changes.
        val showWorkout = remember(workout) { mutableStateOf<Workout?>(null) }

        showWorkout.value?.let { workout ->
            ElementInfoDialog(
                element = workout,
                onDismiss = { showWorkout.value = null },
            )
        }

        // The menu entries come in this order: the planned workout, the workouts already scheduled
        // that day, moving the start date here, and enabling or disabling this date.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
        ) {
            // enabled receives isForbiddenDay, so a date forbidden on its own offers enable_day,
            // while a date forbidden only by its weekday still offers disable_day.
            DayMenuContent(
                exercise = workout,
                existingWorkouts = currentSchedule,
                dataService = dataService,
                pickedWorkout = showWorkout,
                date = day,
                minDate = startDate,
                onDatePicked = onMadeStartDate,
                onDatePickedAlt = onDaySelected,
                isDropdownOpen = expanded,
                enabled = isForbiddenDay,
            )
        }
    }
}

@Composable
private fun CurrentScheduleMenus(
    list: List<ScheduleItem>,
    service: DataService,
    onWorkoutSelected: (Workout) -> Unit,
) {
    // One menu row is made per schedule item, even when its workout cannot be found.
    list.forEach {
        // An id the data service cannot resolve falls back to an empty workout, so the row still
        // shows and can be tapped. The lookup is remembered per item so it is not repeated on
        // recomposition.
        val workout = remember(it) { service.getWorkoutByLocalId(it.workoutId) ?: Workout.emptyWorkout(-1L) }
        // Tapping hands the resolved workout to onWorkoutSelected, which in DayMenuContent opens
        // its info dialog.
        DropdownMenuItem(
            text = {
                Column {
                    Text(
                        stringResource(Res.string.already_scheduled_workout) + ":",
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Text(workout.displayName())
                }
            },
            leadingIcon = {
                CompositeElementImage(
                    workout,
                    Modifier.size(40.dp).padding(end = 4.dp).clip(RoundedCornerShape(4.dp)),
                    2
                )

            },
            onClick = { onWorkoutSelected(workout) },
        )
    }
}

@Composable
private fun ForbiddenIcon(modifier: Modifier = Modifier) {
    // Used for forbidden cells and weekdays, and as the leading icon of the disable-day menu
    // entry.
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "forbidden",
        modifier = modifier,
        tint = MaterialTheme.colorScheme.error
    )
}

@Composable
private fun AllowedIcon(modifier: Modifier = Modifier) {
    Icon(
        imageVector = Icons.Default.Done,
        contentDescription = "allowed",
        modifier = modifier,
        tint = TrueColors.green
    )

}

@Preview
@Composable
fun PlanItemListPreview() {
    val workout = TestDataProvider.dipsWorkout()
    Surface(modifier = Modifier.fillMaxWidth()) {
        Column() {
            // Two sample items: the first is upcoming with today's completion date; the second is
            // not upcoming, so it is struck through, and has a completion date two days ahead.
            val scheduledDay = ScheduledDay(DateTimeUtils.today(), PlanDay(11, workout.id.tag))
            PlanItemList(scheduledDay, true, {}, DateTimeUtils.today(), PreviewHelper.getRootNavigatorStub(), workout)
            val scheduledDay2 = ScheduledDay(DateTimeUtils.today(), PlanDay(22, workout.id.tag))
            PlanItemList(scheduledDay2, false, {}, DateTimeUtils.today().plus(2, DateTimeUnit.DAY), PreviewHelper.getRootNavigatorStub(), workout)
        }
    }
}

/**
 * Renders one scheduled day followed by a small gap.
 */
@Composable
private fun PlanItemList(day: ScheduledDay, enabled: Boolean, onDaySelected: (PlanDay) -> Unit, date: LocalDate?,
                         navigator: IRootNavigator, workout: Workout) {
    Column {
        // TODO Haptic feedback?
        ScheduledDayView(day, workout, Modifier.padding(horizontal = 4.dp), navigator, date, enabled, onDaySelected)
        Spacer(modifier = Modifier.height(2.dp))
    }
}

/**
 * Draws a "Week N" title above a day when it starts a later week than the nearest earlier dated
 * day. Weeks are counted from the first dated day, moved back to firstDayOfWeek.
 */
@Composable
fun WeekTitleIfNeeded(
    days: List<ScheduledDay>,
    firstDayOfWeek: DayOfWeek,
    dayIndex: Int,
) {
    // Days without a date never get a title.
    val currentDateString = days[dayIndex].date ?: return
    // This is seven, the week length used in every week-number division below.
    val numDaysInWeek = DayOfWeek.entries.size
    // NB: returns null if there are no workouts scheduled for this plan
    val planStartDateOrNull = remember(days) {
        // The first dated day is walked back to firstDayOfWeek; for example, with MONDAY and a
        // first day on a Wednesday, two steps give the Monday before it.
        days.firstOrNull { it.date != null }?.date?.let { date ->
            // walk back, at most a week, to the first day of the week
            var d = date
            var n = numDaysInWeek
            // The pre-decrement allows at most six steps, which is enough because every weekday is
            // within six days after firstDayOfWeek.
            while (d.dayOfWeek != firstDayOfWeek && --n > 0) {
                d = d.minus(1, DateTimeUnit.DAY)
            }
            d
        }
    } ?: return
    val planStartDate = planStartDateOrNull
    // Finds the nearest earlier dated day, searching backwards from index - 1; at index 0 there is
    // none.
    val currentEpochDays = days.findFirstReversed(dayIndex - 1) { it.date != null }.let { previousDay ->
        val prevDateString = previousDay?.date ?: DateTimeUtils.epoch().date
        prevDateString.toEpochDays() - planStartDate.toEpochDays()
    }
    // Integer division puts offsets 0 to 6 into week 1 and 7 to 13 into week 2. For example, a
    // previous day 5 days after planStartDate is in week 1 and a current day 9 days after is in
    // week 2, so "Week 2" is shown.
    val currentWeekNumber = 1 + (currentEpochDays / numDaysInWeek)
    val candidateWeekNumber = 1 + ((currentDateString.toEpochDays() - planStartDate.toEpochDays()) / numDaysInWeek)
    // A day in the same week as the previous dated day gets no title.
    if (candidateWeekNumber == currentWeekNumber) return
    val weekTitle = "${stringResource(Res.string.week)} $candidateWeekNumber"
    Text(
        modifier = Modifier
            .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 2.dp)
            .fillMaxWidth(),
        text = weekTitle,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.secondary
    )
}

/**
 * Searches from startIndex down to 0 and returns the first match; an out-of-range startIndex, such
 * as -1, returns null.
 */
fun <T> List<T>.findFirstReversed(startIndex: Int, predicate: (T) -> Boolean): T? {
    if (startIndex < 0 || startIndex >= size) return null
    // subList and asReversed are views, so the prefix is walked backwards without being copied.
    for (i in subList(0, startIndex + 1).asReversed()) {
        if (predicate(i)) return i
    }
    return null
}

/**
 * Shows one plan day as a workout card with its day chip and, when the day is completed, a done
 * chip.
 */
@Composable
fun ScheduledDayView(
    scheduledDay: ScheduledDay,
    workout: Workout,
    modifier: Modifier,
    navigator: IWorkoutNavigator,
    completionDate: LocalDate?,
    enabled: Boolean,
    onDaySelected: (PlanDay) -> Unit,
) {
    // The day chip and the optional done chip go in WorkoutView's trailing content slot, where
    // align(Alignment.End) places the day chip at the end.
    WorkoutView(
        workout = workout, modifier = modifier,
        title = workout.name.value, text = workout.description.value,
        navigator = navigator
    ) {
        // Remembered on the callback and the day, so the chip gets a stable click lambda that
        // reports this plan day.
        val onClick = remember(onDaySelected, scheduledDay) { {
            onDaySelected(scheduledDay.day)
        } }
        WorkoutDayLabel(
            day = scheduledDay, enabled = enabled,
            modifier = Modifier
                .align(Alignment.End)
                .padding(bottom = 4.dp),
            onDaySelected = onClick,
        )
        // Completed days also get a chip showing the completion date.
        if (completionDate != null) {
            DoneChip(completionDate)
        }
    }
}

@Composable
private fun WorkoutDayLabel(
    day: ScheduledDay,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onDaySelected: () -> Unit,
) {
    // The clickable chip wraps the public WorkoutDayLabel overload of the same name; enabled is
    // passed on as isUpcoming.
    SmallChip(
        modifier = modifier.clickable(onClick = onDaySelected),
        content = { WorkoutDayLabel(day = day, isUpcoming = enabled) }
    )
}

/**
 * isUpcoming is false for excluded days, because PlanDayListItem passes "not excluded" as enabled.
 */
@Composable
fun WorkoutDayLabel(day: ScheduledDay, isUpcoming: Boolean) {
    Column(modifier = Modifier.padding(2.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The label reads the day string followed by the plan day number; a day that is not
        // upcoming is bold, larger and struck through.
        Text(
            stringResource(Res.string.day) + " " + day.day.day,
            fontWeight = if (isUpcoming) null else FontWeight.Bold,
            textDecoration = if (isUpcoming) null else TextDecoration.LineThrough,
            style = if (isUpcoming) MaterialTheme.typography.labelMedium else MaterialTheme.typography.labelLarge)
        // The date line is collapsed to zero height when there is no date or the day is not upcoming
        Text(DateTimeUtils.shortStr(day.date ?: DateTimeUtils.today()),
            if (day.date==null || !isUpcoming) Modifier.height(0.dp) else Modifier,
            style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * A chip with a done icon above the short form of the completion date.
 */
@Composable
private fun DoneChip(date: LocalDate) =
    SmallChip {
        Column(modifier = Modifier.padding(2.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            DoneWorkoutIcon(Modifier.size(16.dp))
            Text(DateTimeUtils.shortStr(date), style = MaterialTheme.typography.labelSmall)
        }
    }

@Composable
private fun SmallChip(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Clip and border use the same 4dp rounded shape, so the outline follows the clipped corners.
    Box(modifier = modifier
        .clip(RoundedCornerShape(4.dp))
        .border(BorderStroke(1.dp, MaterialTheme.colorScheme.primary), RoundedCornerShape(4.dp))) {
        content()
    }
}

private fun openMenu(state: MutableState<Boolean>) 
{
    setDropdownOpen(state, true)
}

/**
 * Shared by the menu entries, which close the dropdown before running their callback.
 */
private fun setDropdownOpen(state: MutableState<Boolean>, open: Boolean) {
    state.value = open
}

/**
 * Dropdown menu on a single day
 */
@Composable
private fun ColumnScope.DayMenuContent(
    exercise: Workout?,
    existingWorkouts: List<ScheduleItem>,
    dataService: ClientCachingDataService,
    pickedWorkout: MutableState<Workout?>,
    date: LocalDate,
    minDate: LocalDate,
    onDatePicked: (LocalDate) -> Unit,
    onDatePickedAlt: (LocalDate) -> Unit,
    isDropdownOpen: MutableState<Boolean>,
    enabled: Boolean,
) {

    // The planned workout, if there is one, comes first and opens its info dialog.
    if (exercise != null) {
        DropdownMenuItem(
            text = { Text(exercise.displayName()) },
            onClick = { selectWorkout(pickedWorkout, exercise, isDropdownOpen) },
            leadingIcon = {
                CompositeElementImage(
                    exercise,
                    Modifier
                        .size(40.dp)
                        .padding(end = 4.dp)
                        .clip(shape = RoundedCornerShape(4.dp)),
                    2
                )
            }
        )
    }
    // Every existing schedule item of the date gets its own entry, and each entry opens that
    // workout's info dialog.
    CurrentScheduleMenus(existingWorkouts, dataService, { selectWorkout(pickedWorkout, it, isDropdownOpen) })

    // Hidden on the current start date. Any other date makes itself the new start through
    // onDatePicked, which reaches the same applyStartDate as the start-date dialog.
    if (date != minDate) {
        DropdownMenuItem(
            text = { Text(stringResource(Res.string.move_to_this_day)) },
            onClick = { setDropdownOpen(isDropdownOpen, false); onDatePicked(date) },
            leadingIcon = { Icon(Icons.Filled.Done, contentDescription = null, tint = TrueColors.red) }
        )
    }

    // Always shown; it passes the date to onDatePickedAlt, which in the calendar reaches the
    // model's onDaySelected.
    DropdownMenuItem(
        text = {
            Text(
                if (enabled) stringResource(Res.string.enable_day) else stringResource(
                    Res.string.disable_day
                )
            )
        },
        onClick = { setDropdownOpen(isDropdownOpen, false); onDatePickedAlt(date) },
        leadingIcon = { if (enabled) {AllowedIcon()} else {ForbiddenIcon()}}
    )
}

/**
 * Closing the dropdown and setting pickedWorkout together make ScheduleDayView replace the menu
 * with the workout's info dialog.
 */
private fun selectWorkout(
    pickedWorkout: MutableState<Workout?>,
    workout: Workout,
    isDropdownOpen: MutableState<Boolean>,
) {
    setDropdownOpen(isDropdownOpen, false)
    pickedWorkout.value = workout
}

@Composable
private fun BoxScope.CurrentScheduleRow(
    existingWorkouts: List<ScheduleItem>,
    dataService: DataService
) {

    // Nothing is drawn for dates without existing schedule items.
    if (existingWorkouts.isNotEmpty()) {
        // All category icons share one 16dp box at the bottom centre of the cell, so several items
        // crowd into that space.
        Row(
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            existingWorkouts.forEach { w ->
                val workout =
                    remember(w) { dataService.getWorkoutByLocalId(w.workoutId) ?: Workout.emptyWorkout(-1L) }
                CategoryIcon(
                    category = workout.mainCategory ?: Category.FullBody,
                    modifier = Modifier.padding(1.dp),
                    color = TrueColors.darkBlue,
                )
            }
        }
    }
}

@Composable
fun PlanSchedulePagePreview() {
    val today = remember { DateTimeUtils.today() }
    val schedule = remember { TestDataProvider.getPlan().content.schedule }
    // The scheduler is run with empty sets, and the list gets no exclusions and empty progress, so
    // every day shows as upcoming and none as completed.
    val scheduledDays = remember {
        PlanScheduler(schedule).calculateSchedule(today, HashSet(), HashSet())
    }
    val workouts = remember { TestDataProvider.getWorkoutsMap() }
    Surface {
        PlanWorkoutsList(
            scheduledDays = scheduledDays,
            excludedPlanDays = HashSet(),
            onDaySelected = {},
            progress = PlanProgress(emptyList()),
            navigator = PreviewHelper.getRootNavigatorStub(),
            scrollToToday = false,
            firstDayOfWeek = DayOfWeek.SUNDAY,
            workouts = workouts,
            modifier = Modifier,
            header = {},
        )
    }
}

/**
 * Stateless list of plan days, used both by the model-backed overload and by the preview.
 */
@Composable
fun PlanWorkoutsList(
    scheduledDays: List<ScheduledDay>,
    excludedPlanDays: Set<PlanDay>,
    onDaySelected: (scheduledDay: PlanDay) -> Unit,
    progress: PlanProgress,
    navigator: IRootNavigator,
    scrollToToday: Boolean = false,
    firstDayOfWeek: DayOfWeek,
    workouts: Map<String, Workout>,
    modifier: Modifier,
    header: @Composable () -> Unit = {},
) {
    // Held here so the effect below can scroll the list.
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = modifier.padding(horizontal = 4.dp, vertical = 4.dp),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // The header is item 0, so plan day i is list item i + 1.
        item {
            header()
        }
        // Each item receives the whole list and its own index, because the week title has to look
        // at earlier days.
        itemsIndexed(
            items = scheduledDays,
        ) { index, _ ->
            PlanDayListItem(
                scheduledDays = scheduledDays,
                index = index,
                firstDayOfWeek = firstDayOfWeek,
                excludedPlanDays = excludedPlanDays,
                progress = progress,
                workouts = workouts,
                onDaySelected = onDaySelected,
                navigator = navigator,
            )
        }
    }
    // Keyed on progress, so the scroll is tried again whenever progress changes; nothing happens
    // when scrollToToday is false, which is its default.
    LaunchedEffect(
        key1 = progress,
    ) {
        if (!scrollToToday) {
            return@LaunchedEffect
        }
        val today = DateTimeUtils.today()
        // scroll to the first day from today on, or else to the last completed day.
        val index = run {
            // Days without a date never match.
            val index = scheduledDays.indexOfFirst {
                (it.date ?: return@indexOfFirst false) >= today
            }
            if (index == -1) {
                // If no dated day falls on or after today, this uses the index that PlanProgress
                // reports for the last completed day.
                progress.indexOfLastCompleted()
            } else {
                index
            }
        }
        // Indices 0 and 1, as well as -1 or anything past the end, cause no scroll. Because the
        // header is item 0, scrolling to list item index puts scheduled day index - 1 at the top.
        if (index > 1 && index < scheduledDays.size) {
            listState.animateScrollToItem(index)
        }
    }
}

// Confirm button of the save dialog: hides the dialog and saves the schedule.
@Composable
private fun confirmSaveScheduleButton(saving: MutableState<Boolean>, model: PlanViewModel,
                                      onSuccess: () -> Unit
) {
    val onSave: () -> Unit = remember(saving, model, onSuccess) { {
        saving.value = false
        model.saveSchedule(onSuccess)
    } }
    TextButton(onClick = onSave) {
        Text("Save", textAlign = TextAlign.Center)
    }
}

@Composable
private fun ShowDatePickerDialog(model: PlanViewModel, showDialog: MutableState<Boolean>) {
    // Opens on the model's current start date; choosing a date closes the dialog first and then
    // applies the date.
    if (showDialog.value) {
        DateSelectDialog(
            model.startDate.value,
            onDismiss = { showDialog.value = false },
            onDateSelected = { selectedDate ->
                showDialog.value = false
                model.applyStartDate(selectedDate)
            }
        )
    }
}

@Composable
private fun getStartButtonText(startDate: LocalDate): String {
    return stringResource(Res.string.start_date, DateTimeUtils.shortStr(startDate))
}

@Composable
private fun ConfirmResetSchedule(model: PlanViewModel, showDialog: MutableState<Boolean>) {
    // The reset only runs from the confirm button; dismissing or cancelling just clears the flag.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showDialog.value = false
                    model.resetSchedule()
                }) {
                    Text(stringResource(Res.string.plan_button_reset_schedule))
                }
            },
            dismissButton = {
                TextButton(onClick = { showDialog.value = false }) {
                    Text(stringResource(Res.string.dialog_cancel_button))
                }
            },
            title = {
                Text(stringResource(Res.string.reset_schedule_title))
            },
            text = {
                Text(stringResource(Res.string.ask_reset_schedule))
            }
        )
    }
}

@Composable
private fun ConfirmSaveSchedule(
    model: PlanViewModel,
    showDialog: MutableState<Boolean>,
    onSaveDone: () -> Unit
) {
    if (showDialog.value) {
        // These flows are collected only while the dialog is shown.
        val schedule = model.currentPlanSchedule.collectAsStateWithLifecycle().value
        val startDateStr = DateTimeUtils.shortStr(model.startDate.collectAsStateWithLifecycle().value)

        // Ask for overwrite only when a schedule with days already exists
        val text = if (schedule?.days?.isEmpty()?:true) {
            // Both messages take the formatted start date as their argument.
            stringResource(Res.string.ask_save_schedule, startDateStr)
        } else {
            stringResource(Res.string.ask_overwrite_schedule, startDateStr)
        }

        // Confirm hides the dialog before saving and passes onSaveDone to saveSchedule.
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showDialog.value = false
                    model.saveSchedule(onSaveDone)
                }) {
                    Text(stringResource(Res.string.dialog_save_changes_button))
                }
            },
            dismissButton = {
                TextButton(onClick = { showDialog.value = false }) {
                    Text(stringResource(Res.string.dialog_cancel_button))
                }
            },
            title = {
                Text(stringResource(Res.string.save_schedule_title))
            },
            text = {
                Text(text)
            }
        )
    }
}

/**
 * One plan day of the list: a week title where a new week starts, then the day with its workout
 * (nothing when the workout is unknown).
 */
@Composable
private fun PlanDayListItem(
    scheduledDays: List<ScheduledDay>,
    index: Int,
    firstDayOfWeek: DayOfWeek,
    excludedPlanDays: Set<PlanDay>,
    progress: PlanProgress,
    workouts: Map<String, Workout>,
    onDaySelected: (PlanDay) -> Unit,
    navigator: IRootNavigator,
) {
    val day = scheduledDays[index]
    // The week title is drawn before the workout lookup, so it still appears when the day itself
    // is skipped because its workout is unknown.
    WeekTitleIfNeeded(scheduledDays, firstDayOfWeek, index)
    // A day is selected unless it is excluded.
    val selected = remember(day.day.day, excludedPlanDays) { day.day !in excludedPlanDays }
    // This is null when progress has no completion for this plan day number, which hides the done
    // chip.
    val completedDate = remember(day.day.day, progress) { progress.completionDate(day.day.day) }
    val workout = workouts[day.day.workout] ?: return
    PlanItemList(day, selected, onDaySelected, completedDate, navigator, workout)
}

/**
 * Title row: month arrows around the visible month name, then the switch for ignoring other plans
 * at the far end.
 */
@Composable
private fun ScheduleCalendarTitle(
    ignoreSchedule: Boolean,
    date: LocalDate,
    modifier: Modifier,
    calendarState: CalendarState,
    toggleIgnoreSchedule: () -> Unit,
) {
    // The month arrows use this composition-bound coroutine scope to run the scroll.
    val scope = rememberCoroutineScope()
    Row(modifier = modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The target month comes from the title date, one month before or after the visible month.
        IconButton(onClick = { scope.launch { scrollToMonth(calendarState, date.yearMonth.minusMonths(1)) } }) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
        }
        Text(DateTimeUtils.monthAndYearStr(date), style = MaterialTheme.typography.titleMedium)
        IconButton(onClick = { scope.launch { scrollToMonth(calendarState, date.yearMonth.plusMonths(1)) } }) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
        }
        Spacer(Modifier.weight(1f))
        // Other plans' days are forbidden unless they are ignored.
        LabelledSwitch(
            checked = ignoreSchedule,
            onCheckedChange = { toggleIgnoreSchedule() },
            labelFirst = true,
            label = ComposableSingletonsPlanSchedulePage.ignoreOtherPlansLabel,
        )
    }
}

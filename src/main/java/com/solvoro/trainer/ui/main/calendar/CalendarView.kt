/*
 * Draws a month-paged calendar screen in Compose on top of the kizitonwose HorizontalCalendar,
 * driven by CalendarViewModel flows. The model-based Calendar collects the selected date, visible
 * month, statistics, day states and display toggles, then passes plain values and remembered
 * callbacks down. The middle overload creates the CalendarState, hands it to the model and reports
 * visible-month changes back through onMonthChanged, which ends in model.changeMonth. The
 * innermost overload lays out the title row and the day grid, drawing each cell with Day from the
 * dayStates map. Tapping the title opens YearOverview, whose selection scrolls the calendar
 * through ScrollToDateAction.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil3.compose.AsyncImage

import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.OutDateStyle
import com.kizitonwose.calendar.core.minusDays
import com.kizitonwose.calendar.core.minusMonths
import com.kizitonwose.calendar.core.now
import com.kizitonwose.calendar.core.plusDays
import com.kizitonwose.calendar.core.plusMonths
import com.solvoro.trainer.AppState
import com.solvoro.trainer.api.social.LocationPrecision
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.TimePeriod
import com.solvoro.trainer.model.utils.daysOfWeekSortedBy
import com.solvoro.trainer.model.workout.Statistics
import com.solvoro.trainer.model.workout.StatsItem
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.SharedLocation
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.common.ScheduledWorkoutIcon
import com.solvoro.trainer.ui.common.TodayButton
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.tooltips.MainTooltips
import com.solvoro.trainer.ui.tooltips.calendarTooltips
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.utils.dayColor
import com.solvoro.trainer.ui.utils.dayTextColor
import com.solvoro.trainer.ui.utils.displayText
import com.solvoro.trainer.ui.utils.localizedBySystem
import com.solvoro.trainer.ui.widgets.feelings.feelingColor
import com.solvoro.trainer.ui.workout.elements.CategoryIcon

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.YearMonth
import kotlinx.datetime.onDay

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.show_session_image
import telmeto.shared.generated.resources.workouts_total

/**
 * Preview that fills a real CalendarViewModel with sample schedules and statistics around today,
 * so the full model-driven Calendar can render without live data.
 */
@Preview
@Composable
fun CalendarPreview() {
    // The model is built and filled inside remember, so setDaySchedule and setMonthStatistics run
    // once and are not repeated on every recomposition of the preview.
    val model = remember {
        val model = CalendarViewModel(
            PreviewHelper.getDataHolder(),
            MainTooltips(calendarTooltips),
            true,
            true,
            true,
            AppState.apiClient,
        )
        // Two schedule entries for the same workout, two days before and two days after today, so
        // scheduled-workout icons show on both sides of the current date.
        model.setDaySchedule(listOf(
            DaySchedule(
                ScheduleItem(
                    User.local().id,
                    DateTimeUtils.today().minusDays(2),
                    TestDataProvider.dipsWorkout().id.local,
                ),
                TestDataProvider.dipsWorkout(),
            ),
            DaySchedule(
                ScheduleItem(
                    User.local().id,
                    DateTimeUtils.today().plusDays(2),
                    TestDataProvider.dipsWorkout().id.local,
                ),
                TestDataProvider.dipsWorkout(),
            ),
        ))
        // Statistics are keyed by date. The entries holding an empty StatsItem put dates in the
        // map that have no sessions. Yesterday, today and one month ago each carry sessions, which
        // gives the month total and the day states something to show.
        model.setMonthStatistics(Statistics(
            hashMapOf(
                (DateTimeUtils.today().minusMonths(1) to StatsItem(listOf(TestDataProvider.getSession3()))),
                (
                    DateTimeUtils.today().minusDays(10) to StatsItem()
                    ),
                (
                    DateTimeUtils.today().minusDays(8) to StatsItem()
                    ),
                (
                    DateTimeUtils.today().minusDays(7) to StatsItem()
                    ),
                (
                    DateTimeUtils.today().minusDays(5) to StatsItem()
                    ),
                (DateTimeUtils.today().minusDays(1) to StatsItem(listOf(TestDataProvider.getSession2()))),
                (
                    DateTimeUtils.today() to StatsItem(
                        listOf(
                            WorkoutSession(
                                Id(local = -1L),
                                DateTimeUtils.nowUtc(),
                                ElementId(0, TestDataProvider.dipsWorkout().id.global, "pu", 0),
                                1234L,
                                emptyList(),
                                location = Location(48.154846, 11.562745),
                                sharedLocation = SharedLocation(Location(48.15, 11.56), LocationPrecision.City),
                                feelings = Feelings.Easy,
                                notes = """comment for session 1""",
                                media = Media("", "https://picsum.photos/200/300"),
                                visibility = Visibility.Public,
                                lastModified = DateTimeUtils.nowUtc(),
                            ),
                        ),
                    )
                    ),
            ),
        ))
        model
    }
    Surface {
        Calendar(model, PreviewHelper.getDataService(), PreviewHelper.getRootNavigatorStub(), DayOfWeek.MONDAY)
    }
}

/**
 * Shows four Day cells side by side. The isSelected/isToday pairs are false/false, true/false,
 * false/true and true/true, so every border and colour combination appears once. showCategory and
 * showSessionImage are on, and no session image is set, so each cell draws category icons.
 */
@Preview
@Composable
private fun DayPreview() {
    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.height(100.dp),
            Arrangement.SpaceBetween, Alignment.Top,
        ) {
            Day(
                LocalDate(2025, 1, 1),
                DayState(
                    sessionFeelings = Feelings.VeryEasy,
                    sessionCategory = Category.Pull,
                    scheduleCategory = Category.Pull,
                    sessionsCount = 2,
                ),
                false, false, true, true,
                onClick = {},
            )
            Day(
                LocalDate(2025, 1, 2),
                DayState(
                    sessionFeelings = Feelings.Easy,
                    sessionCategory = Category.Pull,
                    scheduleCategory = Category.Pull,
                    sessionsCount = 1,
                ),
                true, false, true, true,
                onClick = {},
            )
            Day(
                LocalDate(2025, 1, 3),
                DayState(
                    sessionFeelings = Feelings.Good,
                    sessionCategory = Category.Pull,
                    scheduleCategory = Category.Pull,
                    sessionsCount = 1,
                ),
                false, true, true, true,
                onClick = {},
            )
            Day(
                LocalDate(2025, 1, 4),
                DayState(
                    sessionFeelings = Feelings.Hard,
                    sessionCategory = Category.Pull,
                    scheduleCategory = Category.Pull,
                    sessionsCount = 1,
                ),
                true, true, true, true,
                onClick = {},
            )
        }
    }
}

/**
 * Entry point that adapts CalendarViewModel to the stateless overloads. It turns each model flow
 * into Compose state and each user action into a model call.
 */
@Composable
fun Calendar(
    model: CalendarViewModel,
    dataService: DataService,
    rootNavigator: IRootNavigator,
    firstDayOfWeek: DayOfWeek,
) {
    val scope = rememberCoroutineScope()
    val date by model.date.collectAsStateWithLifecycle()
    val period by model.month.collectAsStateWithLifecycle()
    val statistics by model.monthStatistics.collectAsStateWithLifecycle()
    // Keyed on both period and statistics, so the total is recomputed when either the visible
    // month or the loaded statistics change, and at no other time.
    val sessionsCount by remember(period, statistics) {
        derivedStateOf { statistics.totalSessions(period) }
    }
    // Local UI state only. The model does not know whether the year overview is open.
    var showYearOverview by remember { mutableStateOf(false) }
    val showWorkoutIcon by model.showWorkoutIcon.collectAsStateWithLifecycle()
    val showSessionImage by model.showSessionImage.collectAsStateWithLifecycle()
    val dayStates by model.dayStates.collectAsStateWithLifecycle()
    // Every callback is wrapped in remember so its identity stays the same across recompositions.
    // The middle overload keys remember and LaunchedEffect on onStateCreated, so a fresh lambda
    // each time would reset the current month, relaunch the effect, register the state again and
    // subscribe to month changes again.
    Calendar(
        onStateCreated = remember(model) { { model.registerCalendarState(it) } },
        firstDayOfWeek = firstDayOfWeek,
        selectedDay = date,
        month = period,
        onDaySelected = remember(model) { { model.selectDate(it) } },
        onMonthChanged = remember(model) { { month -> model.changeMonth(month, false) } },
        onTitleClick = remember { { showYearOverview = true } },
        onBackToCurrentDate = remember(scope, model) { { scope.launch { ScrollToCurrentDateAction(model)(this) } } },
        titleLeftView = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CalendarOptions(model)
                SessionLocationsMap(model, dataService, rootNavigator)
            }
        },
        dayStates = dayStates,
        showCategory = showWorkoutIcon,
        showSessionImage = showSessionImage,
        sessionsCount = sessionsCount,
    )
    // On a date pick, the dialog flag is cleared first, then the scroll runs in the composition
    // scope, so the dialog closes at once and does not wait for the scroll to finish.
    if (showYearOverview) {
        YearOverview(
            model,
            dataService,
            rootNavigator,
            onDateSelected = { selectedDate ->
                showYearOverview = false
                scope.launch {
                    ScrollToDateAction(model, selectedDate)(this)
                }
            },
            onDismiss = { showYearOverview = false },
        )
    }
}

/**
 * Owns the CalendarState. It builds the state around the current month, gives it to onStateCreated
 * and turns visible-month changes into onMonthChanged calls with the first day of that month.
 */
@Composable
fun Calendar(
    onStateCreated: (CalendarState) -> Unit,
    firstDayOfWeek: DayOfWeek,
    selectedDay: LocalDate,
    month: TimePeriod,
    onDaySelected: (LocalDate) -> Unit,
    onMonthChanged: (LocalDate) -> Unit,
    onTitleClick: () -> Unit,
    onBackToCurrentDate: () -> Unit,
    titleLeftView: @Composable () -> Unit,
    dayStates: Map<LocalDate, DayState>,
    showCategory: Boolean,
    showSessionImage: Boolean,
    sessionsCount: Int,
) {
    // Keyed on onStateCreated, so a new callback identity starts again from the current month. The
    // value is also reset to now inside the effect below.
    val currentMonth = remember(onStateCreated) { mutableStateOf(YearMonth.now()) }
    // The pager covers 500 months on each side of the current month, which is 41 years and 8
    // months in both directions. The range moves only when currentMonth changes.
    val startMonth = remember(currentMonth.value) { currentMonth.value.minusMonths(500) }
    val endMonth = remember(currentMonth.value) { currentMonth.value.plusMonths(500) }
    val state = rememberCalendarState(
        startMonth = startMonth,
        endMonth = endMonth,
        firstVisibleMonth = currentMonth.value,
        firstDayOfWeek = firstDayOfWeek,
        outDateStyle = OutDateStyle.EndOfGrid,
    )
    // The scope is remembered inside key(...) with the same keys as the effect. When any of them
    // changes, the old scope leaves composition and is cancelled, which stops the old month
    // subscription, so two collectors never report months at once.
    val scope = key(state, onStateCreated, firstDayOfWeek) { rememberCoroutineScope() }
    // The order matters. The month is reset first and the state's first day of week is synced,
    // then the state is handed to the model, then the subscription starts. Last, the current month
    // is reported directly so the model has a month even before any scroll. The flow's first
    // emission can report that same month again.
    LaunchedEffect(state, onStateCreated, firstDayOfWeek) {
        currentMonth.value = YearMonth.now()
        state.firstDayOfWeek = firstDayOfWeek
        onStateCreated(state)
        subscribeOnMonthChange(scope, state) { onMonthChanged(it) }
        onMonthChanged(currentMonth.value.onDay(1))
    }
    Calendar(
        state,
        firstDayOfWeek,
        selectedDay,
        month,
        onDaySelected,
        onTitleClick,
        onBackToCurrentDate,
        titleLeftView,
        dayStates,
        showCategory,
        showSessionImage,
        sessionsCount,
    )
}

/**
 * Stateless layout: the title row above a full-width HorizontalCalendar whose cells are drawn from
 * dayStates.
 */
@Composable
fun Calendar(
    state: CalendarState,
    firstDayOfWeek: DayOfWeek,
    selectedDay: LocalDate,
    month: TimePeriod,
    onDaySelected: (LocalDate) -> Unit,
    onTitleClick: () -> Unit,
    onBackToCurrentDate: () -> Unit,
    titleLeftView: @Composable () -> Unit,
    dayStates: Map<LocalDate, DayState>,
    showCategory: Boolean,
    showSessionImage: Boolean,
    sessionsCount: Int,
) = Column {
    CalendarTitle(
        sessionsCount,
        date = selectedDay,
        month = month,
        backToCurrentDate = onBackToCurrentDate,
        onClick = onTitleClick,
        leftView = titleLeftView,
    )
    // today is remembered against dayStates, so it is read again only when new day states arrive.
    // It does not change at midnight on its own.
    val today = remember(dayStates) { DateTimeUtils.today() }
    // Days from the previous or next month that fill the grid are drawn at 30% opacity. A date
    // missing from dayStates falls back to an empty DayState, so every cell can still be drawn.
    HorizontalCalendar(
        modifier = Modifier.fillMaxWidth(),
        state = state,
        dayContent = { day ->
            val modifier = if (day.position == DayPosition.MonthDate) {
                Modifier.fillMaxWidth()
            } else {
                Modifier.fillMaxWidth().alpha(0.3f)
            }
            val dayState = remember(day, dayStates) { dayStates[day.date] ?: DayState() }
            Box(modifier, contentAlignment = Alignment.TopStart) {
                Day(
                    day.date,
                    dayState,
                    isSelected = day.date == selectedDay,
                    isToday = today == day.date,
                    showCategory,
                    showSessionImage,
                    onClick = { onDaySelected(day.date) },
                )
            }
        },
        monthHeader = {
            MonthHeader(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
                daysOfWeek = daysOfWeekSortedBy(firstDayOfWeek),
            )
        },
    )
}

// Reports the first day of the first visible month whenever the visible month changes.
private fun subscribeOnMonthChange(
    scope: CoroutineScope,
    state: CalendarState,
    onMonthChanged: (LocalDate) -> Unit,
) {
    // snapshotFlow emits whenever the layout's visible months change. distinctUntilChanged drops
    // repeats, and filterNotNull skips the moments when no month is laid out yet. Collection lasts
    // until the passed scope is cancelled.
    scope.launch {
        snapshotFlow { state.layoutInfo.visibleMonthsInfo.firstOrNull() }
            .distinctUntilChanged()
            .filterNotNull()
            .collect { onMonthChanged(it.month.yearMonth.onDay(1)) }
    }
}

/**
 * One equal-width column per weekday, in the order given by daysOfWeek, so it lines up with the
 * day grid below it.
 */
@Composable
private fun MonthHeader(modifier: Modifier = Modifier, daysOfWeek: List<DayOfWeek>) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        for (day in daysOfWeek) {
            // The visible label is localized, while contentDescription uses the enum name.
            Text(
                text = day.localizedBySystem(),
                modifier =
                Modifier
                    .weight(1f)
                    .padding(2.dp)
                    .semantics { contentDescription = day.name },
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

/**
 * Three slots weighted 1:2:1: the left view takes a quarter of the width, the month title half and
 * the back-to-today button the last quarter.
 */
@Composable
fun CalendarTitle(
    sessionsCount: Int,
    date: LocalDate,
    month: TimePeriod,
    backToCurrentDate: () -> Unit,
    onClick: () -> Unit,
    leftView: @Composable () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            leftView()
        }
        MonthTitle(
            sessionsCount,
            month,
            Modifier.fillMaxWidth().weight(2f).align(Alignment.CenterVertically),
            onClick,
        )
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            // month.start.date stands for the displayed month; only its month and year are
            // compared with today.
            BackToCurrentDate(date, month.start.date, backToCurrentDate)
        }
    }
}

/**
 * A clickable rounded label with the month name and year from month.start, and below it the
 * session total for the month.
 */
@Composable
fun MonthTitle(sessionsCount: Int, month: TimePeriod, modifier: Modifier, onClick: () -> Unit) {
    val workoutsTotal = stringResource(Res.string.workouts_total)
    Column(
        modifier
            .padding(top = 2.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.secondary)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                "${month.start.month.displayText(false)} ${month.start.year}",
                color = MaterialTheme.colorScheme.onSecondary,
                fontWeight = FontWeight.Bold,
            )
            Icon(
                Icons.Default.ArrowDropDown,
                "Select Year/Month",
                Modifier.padding(start = 2.dp),
                MaterialTheme.colorScheme.onSecondary,
            )
        }
        // When there are no sessions, an empty string is shown instead of leaving the Text out.
        Text(
            if (sessionsCount > 0) "$workoutsTotal $sessionsCount" else "",
            modifier = Modifier.padding(end = 4.dp),
            color = MaterialTheme.colorScheme.onSecondary,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * Decides whether the today button is active and forwards taps to onClick.
 */
@Composable
fun BackToCurrentDate(selectedDay: LocalDate, displayedMonth: LocalDate, onClick: () -> Unit) {
    // Remembered without keys, so today stays fixed while this composable stays in composition.
    val today = remember { DateTimeUtils.today() }
    // True when the selected day is not today, or when the displayed month or year differs from
    // today's. For example, if today is the 15th, the selected day is also the 15th and the
    // previous month is shown, the months differ and the result is true.
    val isNotToday by remember(selectedDay, displayedMonth, today) {
        derivedStateOf {
            today != selectedDay || today.month != displayedMonth.month || today.year != displayedMonth.year
        }
    }
    TodayButton(
        isNotToday,
        onClick = onClick,
    )
}

/**
 * Draws one square cell: background and border from the selection and today flags, an optional
 * session image behind the number, and a row of icons under it.
 */
@Composable
fun Day(
    day: LocalDate,
    dayState: DayState,
    isSelected: Boolean,
    isToday: Boolean,
    showCategory: Boolean,
    showSessionImage: Boolean,
    onClick: () -> Unit,
) {
    val dayColor = dayColor(isSelected, isToday)
    // Selection takes precedence over today: a selected day gets the 2dp secondary border even
    // when it is also today. Only an unselected today gets the thinner half-transparent primary
    // border.
    val borderModifier = when {
        isSelected ->
            Modifier.border(
                2.dp,
                MaterialTheme.colorScheme.secondary,
                calendarDayShape,
            )

        isToday ->
            Modifier.border(
                1.dp,
                MaterialTheme.colorScheme.primary.copy(alpha = 0.5f),
                calendarDayShape,
            )

        else -> Modifier
    }
    // The image is drawn only when the setting is on and the day has an image. Both the text
    // colour and the icon row below depend on this flag.
    val hasSessionImage = showSessionImage && dayState.sessionImage != null
    val textColor = dayTextColor(hasSessionImage, isSelected, isToday, dayState.sessionFeelings)
    // clip comes before background and clickable, so both the fill and the click ripple stay
    // inside calendarDayShape.
    Box(
        Modifier
            .aspectRatio(1f)
            .padding(1.dp)
            .clip(calendarDayShape)
            .background(dayColor)
            .then(borderModifier)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The image is cropped to fill the cell, and a 20% black layer is drawn over it. The day
        // number sits on top, with textColor chosen for the image case.
        if (hasSessionImage) {
            Box(Modifier.fillMaxSize()) {
                AsyncImage(
                    model = dayState.sessionImage,
                    contentDescription = stringResource(Res.string.show_session_image),
                    modifier = Modifier.fillMaxSize().clip(calendarDayShape),
                    contentScale = ContentScale.Crop,
                )
                Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.2f)))
            }
        }
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = day.day.toString(),
                modifier = Modifier.semantics {
                    contentDescription = day.toString()
                },
                color = textColor,
                fontWeight = if (dayState.sessionsCount > 0) FontWeight.Bold else null,
                style = MaterialTheme.typography.labelLarge,
            )
            // weight(1f) gives the icon row whatever height is left under the number, and the
            // negative offset pulls the icons up toward it.
            Row(
                Modifier.weight(1f).padding(bottom = 2.dp).offset(y = -4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                val iconModifier = 14.dp
                // The session category icon is drawn only when no image covers the cell. It is
                // tinted with the feeling colour, or with primary when no feeling is set.
                if (!hasSessionImage && showCategory) {
                    dayState.sessionCategory?.let { category ->
                        CategoryIcon(
                            category,
                            Modifier.fillMaxHeight(),
                            dayState.sessionFeelings?.let {
                                feelingColor(
                                    it,
                                    MaterialTheme.colorScheme.primary,
                                )
                            } ?: MaterialTheme.colorScheme.primary,
                        )
                    }
                }
                // A scheduled workout shows its category icon when categories are on. Otherwise it
                // shows the generic 14dp scheduled icon. Both use the cell's text colour.
                dayState.scheduleCategory?.let {
                    if (showCategory) {
                        CategoryIcon(
                            it,
                            Modifier.fillMaxHeight(),
                            textColor,
                        )
                    } else {
                        ScheduledWorkoutIcon(
                            modifier = Modifier.size(iconModifier),
                            textColor,
                        )
                    }
                }
                // With the image shown, a 6dp dot in the feeling colour (white when there is none)
                // replaces the category icon. The else branch is reached only when an image exists
                // but showSessionImage is off, and a small icon then marks that an image is
                // available.
                if (hasSessionImage) {
                    Box(
                        Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(
                                dayState.sessionFeelings?.let { feelingColor(it, Color.White) }
                                    ?: Color.White,
                            ),
                    )
                } else if (dayState.sessionImage != null) {
                    Icon(
                        imageVector = Icons.Default.AccountCircle,
                        contentDescription = stringResource(Res.string.show_session_image),
                        modifier =
                        Modifier
                            .sizeIn(maxWidth = 10.dp)
                            .align(Alignment.Bottom),
                    )
                }
            }
        }
    }
}

/*
 * Shows a full-screen overview of one year's training sessions, either as a month-grid calendar or
 * as a map. YearOverview holds the picked date and the mode and passes them to YearlyOverview.
 * YearlyOverview keeps the current year and reloads its YearState from the view model whenever the
 * year or the mode changes. It also keeps a scrolling year header and the year calendar in step
 * with each other. YearlyCalendar, MonthHeader and Day draw the grid from the loaded data, and
 * animateScrollAndCenterItem centers the chosen header year.
 */
package com.solvoro.trainer.ui.main.calendar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.kizitonwose.calendar.compose.HorizontalYearCalendar
import com.kizitonwose.calendar.compose.yearcalendar.YearCalendarState
import com.kizitonwose.calendar.compose.yearcalendar.rememberYearCalendarState
import com.kizitonwose.calendar.compose.yearcalendar.YearContentHeightMode
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.Year
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.minusYears
import com.kizitonwose.calendar.core.plusYears
import com.kizitonwose.calendar.core.yearsUntil
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.common.FullScreenDialog
import com.solvoro.trainer.ui.common.LabelledSwitch
import com.solvoro.trainer.ui.location.SessionsDisplayType
import com.solvoro.trainer.ui.location.SessionsMap
import com.solvoro.trainer.ui.location.rememberSessionsMapState
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.utils.dayColor
import com.solvoro.trainer.ui.utils.dayTextColor
import com.solvoro.trainer.ui.utils.displayText
import com.solvoro.trainer.ui.utils.localizedBySystem
import com.solvoro.trainer.ui.widgets.feelings.feelingColor

import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.select_date
import telmeto.shared.generated.resources.session_count

/**
 * Tapping a day only stores it in local state. The chosen date reaches the caller through
 * onDateSelected only when the header's select button is pressed, and that button exists only in
 * Calendar mode once a date has been picked.
 */
@Composable
fun YearOverview(
  model: CalendarViewModel,
  dataService: DataService,
  rootNavigator: IRootNavigator,
  onDateSelected: (LocalDate) -> Unit,
  onDismiss: () -> Unit,
) {
  // Starts as null, so no select button appears until a day has been tapped.
  var date by remember { mutableStateOf<LocalDate?>(null) }
  var mode by remember { mutableStateOf(YearOverviewMode.Calendar) }
  FullScreenDialog(
    onDismiss = onDismiss,
    header = {
      Row(
        Modifier
          .fillMaxWidth()
          .padding(end = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        IconButton(onClick = { onDismiss() }) {
          Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
        Spacer(modifier = Modifier.weight(1f))
        // In Map mode the picked date is kept but its button is hidden, so switching back to
        // Calendar shows the button again for the same date.
        date?.let {
          if (mode == YearOverviewMode.Calendar) {
            val label = "${stringResource(Res.string.select_date)} ${DateTimeUtils.shortStr(it)}"
            TextButton(
              onClick = {
                onDateSelected(it)
              },
            ) {
              Text(label)
            }
          }
        }
        // The switch is checked exactly when the mode is Map, and toggling it maps back to
        // Calendar, so the switch and the mode cannot disagree.
        LabelledSwitch(
          checked = mode == YearOverviewMode.Map,
          onCheckedChange = { checked ->
            mode = if (checked) YearOverviewMode.Map else YearOverviewMode.Calendar
          },
          labelFirst = true,
        ) {
          Text("Map")
        }
      }
    },
    content = {
      YearlyOverview(
        model = model,
        dataService = dataService,
        rootNavigator = rootNavigator,
        selectedDate = date,
        overviewMode = mode,
        onDateSelected = { date = it },
      )
    },
  )
}

/**
 * Owns the shared state that the header and the calendar both read. currentYear is the single
 * source of truth, and it can be changed from two sides: a header tap or a calendar scroll. The
 * isYearSwitching flag keeps these two paths from overwriting each other while a scroll animation
 * runs.
 */
@Composable
fun YearlyOverview(
  model: CalendarViewModel,
  dataService: DataService,
  rootNavigator: IRootNavigator,
  selectedDate: LocalDate?,
  overviewMode: YearOverviewMode,
  adjacentYears: Int = 50,
  onDateSelected: (LocalDate) -> Unit,
) {
  // These are remembered without keys, so the year range is fixed for the life of this composition
  // and a later change to adjacentYears has no effect.
  val startYear = remember { Year.now().minusYears(adjacentYears) }
  val endYear = remember { Year.now().plusYears(adjacentYears) }
  // The first day of the week is read once. Its first entry is given to the calendar state so that
  // the weekday order matches the stored preference.
  val daysOfWeek = remember { daysOfWeek(PersistentState().firstDayOfWeekOrDefault) }
  var currentYear by remember { mutableStateOf(Year.now()) }
  // Holds a YearState built from currentYear until the first load replaces it.
  var yearState by remember { mutableStateOf(YearState(currentYear)) }
  var isLoading by remember { mutableStateOf(false) }
  // Set only while a header tap is scrolling the calendar. During that time the calendar's scroll
  // flow does not change currentYear.
  var isYearSwitching by remember { mutableStateOf(false) }
  val headerState = rememberLazyListState()
  val coroutineScope = rememberCoroutineScope()

  BoxWithConstraints(Modifier.fillMaxSize()) {
    // A width of 600dp or more selects the tablet layout. The layout counts as portrait when it is
    // taller than it is wide.
    val isTablet = maxWidth >= 600.dp
    val isPortrait = maxHeight > maxWidth
    val yearCalendarState = rememberYearCalendarState(
      startYear = startYear,
      endYear = endYear,
      firstVisibleYear = currentYear,
      firstDayOfWeek = daysOfWeek.first(),
    )
    // The header item index is the number of years since startYear. For example, with
    // adjacentYears 50 the current year is index 50.
    LaunchedEffect(currentYear) {
      headerState.animateScrollAndCenterItem(startYear.yearsUntil(currentYear))
    }
    // If the year or mode changes mid-load, this effect restarts. The new run sets isLoading
    // again, so the spinner stays until the newest load finishes.
    LaunchedEffect(currentYear, overviewMode) {
      isLoading = true
      yearState = model.loadYearState(currentYear)
      isLoading = false
    }
    // snapshotFlow emits only when the first visible year actually changes. Years scrolled past
    // during a header-driven switch are dropped, so currentYear stays on the tapped target.
    LaunchedEffect(yearCalendarState) {
      // follow the calendar's scroll position unless a year switch is in progress
      snapshotFlow { yearCalendarState.firstVisibleYear.year }
        .collect { visibleYear ->
          if (!isYearSwitching && visibleYear != currentYear) {
            currentYear = visibleYear
          }
        }
    }
    // In Calendar mode the jump is animated. In Map mode the calendar is not composed, so the
    // state jumps at once and still shows the right year when the user switches back.
    val scrollToYear: suspend (Year) -> Unit = remember(yearCalendarState, overviewMode) {
      { year ->
        if (overviewMode == YearOverviewMode.Calendar) {
          yearCalendarState.animateScrollToYear(year)
        } else {
          yearCalendarState.scrollToYear(year)
        }
      }
    }
    Column(
      modifier = Modifier.fillMaxSize(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      val shownYear = currentYear
      // Tapping the year that is already current returns early. Otherwise the flag is raised
      // before currentYear changes, so the flow collector cannot pull currentYear back to a year
      // the scroll passes on the way.
      YearHeader(
        startYear = startYear,
        endYear = endYear,
        selectedYear = shownYear,
        sessionsCount = yearState.sessionsCount,
        isLoading = isLoading,
        headerState = headerState,
        isTablet = isTablet,
        onClick = { targetYear ->
          if (targetYear == currentYear) return@YearHeader
          isYearSwitching = true
          currentYear = targetYear
          coroutineScope.launch {
            // The flag is cleared only after the scroll finishes. From then on, the calendar's own
            // scroll position drives currentYear again.
            scrollToYear(targetYear)
            isYearSwitching = false
          }
        },
      )
      // Both modes read the same yearState, so switching modes changes only the view, apart from
      // the reload the mode key triggers.
      when (overviewMode) {
        YearOverviewMode.Calendar ->
          YearlyCalendar(
            state = yearCalendarState,
            yearState = yearState,
            date = selectedDate,
            isPortrait = isPortrait,
            isTablet = isTablet,
            onDateSelected = onDateSelected,
          )

        YearOverviewMode.Map ->
          YearOverviewMap(
            yearState = yearState,
            dataService = dataService,
            apiClient = model.apiClient,
            rootNavigator = rootNavigator,
          )
      }
    }
    // Declared after the Column inside the Box, so the spinner is drawn on top of whichever view
    // is shown.
    AnimatedVisibility(
      modifier = Modifier.align(Alignment.Center),
      visible = isLoading,
      enter = fadeIn(),
      exit = fadeOut(),
      label = "Loading overlay",
    ) {
      CircularProgressIndicator()
    }
  }
}

/**
 * Puts every session of the loaded year on the map as points.
 */
@Composable
fun YearOverviewMap(
  yearState: YearState,
  dataService: DataService,
  apiClient: ApiClient,
  rootNavigator: IRootNavigator,
) {
  val state = rememberSessionsMapState(
    sessions = yearState.allSessions,
    displayType = SessionsDisplayType.Points,
  )
  SessionsMap(
    state = state,
    dataService = dataService,
    apiClient = apiClient,
    rootNavigator = rootNavigator,
  )
}

@Composable
private fun YearlyCalendar(
  state: YearCalendarState,
  yearState: YearState,
  date: LocalDate?,
  isPortrait: Boolean,
  isTablet: Boolean,
  onDateSelected: (LocalDate) -> Unit,
) {
  // Twelve months fill three layouts: 3 columns give 4 rows in portrait, 6 give 2 rows on a
  // landscape phone, and 4 give 3 rows on a landscape tablet.
  val columns = when {
    isPortrait -> 3
    !isTablet -> 6
    else -> 4
  }
  val contentHeightMode = YearContentHeightMode.Fill
  // Each cell looks up its date in yearState.days, which gives null for days with no entry. Each
  // month header takes its count from sessionsPerMonth and falls back to 0 for months that are
  // absent.
  HorizontalYearCalendar(
    modifier = Modifier.fillMaxSize(),
    state = state,
    monthColumns = columns,
    contentPadding = if (isTablet) {
      // On tablets the side padding here and the horizontal month spacing use the same values:
      // 52dp in portrait and 92dp in landscape.
      PaddingValues(
        horizontal = if (isPortrait) 52.dp else 92.dp,
        vertical = 20.dp,
      )
    } else {
      PaddingValues(10.dp)
    },
    monthVerticalSpacing = if (isTablet) 20.dp else 4.dp,
    monthHorizontalSpacing = if (isTablet) (if (isPortrait) 52.dp else 92.dp) else 10.dp,
    contentHeightMode = contentHeightMode,
    dayContent = { day ->
      Day(
        day = day,
        state = yearState.days[day.date],
        isSelected = date == day.date,
        isTablet = isTablet,
        onClick = { clicked -> onDateSelected(clicked.date) },
      )
    },
    monthHeader = { month ->
      MonthHeader(
        month = month,
        sessionsCount = yearState.sessionsPerMonth[month.yearMonth.month] ?: 0,
        isTablet = isTablet,
      )
    },
  )
}

/**
 * Draws one tappable item per year index. Under the selected year it shows a small spinner while
 * loading; otherwise it shows the year's session count, but only when that count is above zero.
 */
@Composable
private fun YearHeader(
  startYear: Year,
  endYear: Year,
  selectedYear: Year,
  sessionsCount: Int,
  isLoading: Boolean,
  headerState: LazyListState,
  isTablet: Boolean,
  modifier: Modifier = Modifier,
  onClick: (Year) -> Unit,
) {
  // Snapping to the center makes a fling settle with one year in the middle, the same place
  // animateScrollAndCenterItem aims for.
  LazyRow(
    modifier = modifier.fillMaxWidth().wrapContentHeight()
      .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)),
    state = headerState,
    contentPadding = PaddingValues(horizontal = if (isTablet) 40.dp else 10.dp),
    flingBehavior = rememberSnapFlingBehavior(headerState, SnapPosition.Center),
  ) {
    // Item indices start at startYear. With adjacentYears 50 there are 100 items: index 0 is 50
    // years back and the last index is 99.
    items(startYear.yearsUntil(endYear)) { index ->
      val year = startYear.plusYears(index)
      // Only the selected year gets the container background, the bold weight and the status line
      // below its number.
      val selected = selectedYear == year
      Box(
        modifier =
          Modifier.padding(vertical = 4.dp, horizontal = 4.dp)
            .clip(RoundedCornerShape(8.dp))
            .then(
              if (selected) {
                Modifier.background(MaterialTheme.colorScheme.secondaryContainer)
              } else {
                Modifier
              },
            )
            .clickable { onClick(year) }
            .padding(
              horizontal = if (isTablet) 40.dp else 24.dp,
              vertical = if (isTablet) 10.dp else 6.dp,
            ),
        contentAlignment = Alignment.TopStart,
      ) {
        Column(
          modifier = Modifier.align(Alignment.Center),
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          Text(
            text = year.value.toString(),
            color = if (selected) {
              MaterialTheme.colorScheme.onSecondaryContainer
            } else {
              MaterialTheme.colorScheme.onSurface
            },
            fontSize = if (isTablet) 24.sp else 18.sp,
            fontWeight = if (selected) FontWeight.Black else FontWeight.Normal,
            textAlign = TextAlign.Center,
          )
          if (selected) {
            if (isLoading) {
              Spacer(Modifier.size(2.dp))
              Box(modifier = Modifier.size(10.dp)) {
                CircularProgressIndicator(
                  color = MaterialTheme.colorScheme.primary,
                  strokeWidth = 1.dp,
                )
              }
            } else if (sessionsCount > 0) {
              Text(
                text = "$sessionsCount ${stringResource(Res.string.session_count)}",
                color = MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.8f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall,
              )
            }
          }
        }
      }
    }
  }
}

/**
 * Shows the month name, followed by the session count in parentheses when it is above zero, over a
 * row of one-letter weekday labels.
 */
@Composable
private fun MonthHeader(
  month: CalendarMonth,
  sessionsCount: Int,
  isTablet: Boolean,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(if (isTablet) 12.dp else 8.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    Row(
      Modifier
        .fillMaxWidth(),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.Top,
    ) {
      Text(
        text = month.yearMonth.month.displayText(false),
        fontSize = if (isTablet) 16.sp else 12.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelMedium,
      )
      if (sessionsCount > 0) {
        Text(
          text = " ($sessionsCount)",
          color = MaterialTheme.colorScheme.primary,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.labelSmall,
        )
      }
    }
    Row(
      Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      // The weekday order is taken from the month's first week row rather than a fixed list, so
      // the labels follow the configured first day of the week. Each label is the first character
      // of the localized weekday name.
      month.weekDays.first().map { it.date.dayOfWeek }.forEach { dayOfWeek ->
        Text(
          modifier = Modifier.weight(1f),
          text = dayOfWeek.localizedBySystem()[0].toString(),
          fontSize = if (isTablet) 11.sp else 9.sp,
          fontWeight = FontWeight.SemiBold,
          textAlign = TextAlign.Center,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
        )
      }
    }
  }
}

/**
 * Days outside the month draw nothing and leave blank cells. A selected day uses the shared
 * selection colors. A day with data gets its feeling color at 35% alpha, or the primary color when
 * no feeling color is available. Today gets a border unless it is selected.
 */
@Composable
private fun Day(
  day: CalendarDay,
  state: DayState?,
  isSelected: Boolean,
  isTablet: Boolean,
  onClick: (CalendarDay) -> Unit,
) {
  if (day.position != DayPosition.MonthDate) return
  // Compared with today's date once per day value, not on every recomposition.
  val today = remember(day) { day.date == DateTimeUtils.today() }
  val bg = dayColor(isSelected, today)
  // This is a var because a day with data that is not selected switches to onSurface below, so its
  // text stays readable on the tinted background.
  var textColor = dayTextColor(isSelected, today)
  // Null when the day has no state or no feelings, in which case the container falls back to the
  // primary color.
  val sessionFeelingsColor = state?.sessionFeelings?.let { feelings ->
    feelingColor(feelings, MaterialTheme.colorScheme.primary)
  }
  val sessionFeelingsContainerColor = sessionFeelingsColor ?: MaterialTheme.colorScheme.primary
  Box(
    modifier =
      Modifier
        .aspectRatio(1f)
        .padding(if (isTablet) 2.dp else 1.dp)
        .clip(RoundedCornerShape(2.dp))
        .background(
          if (isSelected) {
            bg
          } else {
            if (state == null) {
              bg
            } else {
              sessionFeelingsContainerColor.copy(alpha = 0.35f)
            }
          },
        )
        .then(
          if (today && !isSelected) {
            Modifier.border(1.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(2.dp))
          } else {
            Modifier
          },
        )
        .clickable(enabled = true) { onClick(day) },
    contentAlignment = Alignment.Center,
  ) {
    if (!isSelected && (state != null)) {
      textColor = MaterialTheme.colorScheme.onSurface
    }
    // A small corner dot marks days with two or more sessions. A single session shows only the
    // tint and the bold number.
    if (state != null && state.sessionsCount > 1) {
      Box(
        modifier = Modifier
          .align(Alignment.BottomEnd)
          .padding(1.dp)
          .size(3.dp)
          .background(sessionFeelingsContainerColor, CircleShape),
      )
    }
    // Bold text marks any day that has data, whether or not it is selected.
    Text(
      text = day.date.day.toString(),
      color = textColor,
      fontSize = if (isTablet) 12.sp else 9.sp,
      fontWeight = if (state != null) FontWeight.Bold else FontWeight.Normal,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.labelSmall,
    )
  }
}

/**
 * Centers the item at the given index within the padded viewport, scrolling first when the item is
 * off screen.
 */
suspend fun LazyListState.animateScrollAndCenterItem(index: Int) {
  // centers the item if it is visible; returns false otherwise
  suspend fun animateScrollIfVisible(): Boolean {
    val listLayout = layoutInfo
    val visibleItem = listLayout.visibleItemsInfo.firstOrNull { it.index == index } ?: return false
    // Worked example: a viewport 400 wide with 10 of padding on each side leaves 380. An item 100
    // wide then belongs at 140, so an item at offset 300 scrolls by 160.
    val containerSize = listLayout.viewportSize.width - listLayout.beforeContentPadding - listLayout.afterContentPadding
    val targetOffset = (containerSize / 2f) - (visibleItem.size / 2f)
    animateScrollBy(visibleItem.offset - targetOffset)
    return true
  }

  // If the item is already visible, one animated scroll centers it and nothing more is needed.
  if (animateScrollIfVisible()) {
    return
  }
  // scroll to the item so that it becomes visible, then center it
  val visibleItems = layoutInfo.visibleItemsInfo
  // The center is picked by position in the visible list. It is -1 when nothing is visible, which
  // makes any index count as lying after it.
  val currentCenterItem = visibleItems.getOrNull(visibleItems.size / 2)?.index ?: -1
  // Example: with 5 items visible around item 12, target 50 scrolls to 46 so that 50 lands last in
  // view. A target before the center is scrolled to directly and lands first.
  val indexForScroll = if (index > currentCenterItem) index - visibleItems.size + 1 else index
  // The index is clamped so that a negative result, for example near the start of the list,
  // becomes 0.
  scrollToItem(indexForScroll.coerceIn(0, layoutInfo.totalItemsCount))
  // Second attempt after the jump. If the item is still not visible, the method returns without
  // centering.
  animateScrollIfVisible()
}

/*
 * Shows a user's workout calendar and, below it, the sessions logged on the selected day.
 * UserCalendarTab collects the model's selected date, visible month, day states and month
 * statistics as lifecycle-aware state, passes them to Calendar, and sends day and month changes
 * back to the model. The selected day's StatsItem then goes to SessionsHistory, which lists its
 * sessions. A session can open an element info dialog or a report dialog, each driven by its own
 * nullable state variable. Calendar hands its CalendarState back through a callback so the tab can
 * scroll it later.
 */
package com.solvoro.trainer.ui.main.social.overview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.kizitonwose.calendar.compose.CalendarState
import com.solvoro.trainer.api.moderation.ModeratedContentType
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.StatsItem
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.main.calendar.Calendar
import com.solvoro.trainer.ui.main.calendar.SessionView
import com.solvoro.trainer.ui.main.social.ThirdPartyItemActionMenu
import com.solvoro.trainer.ui.report.ReportDialog
import com.solvoro.trainer.ui.workout.elements.ElementInfoDialog

import kotlinx.coroutines.launch
import kotlinx.datetime.YearMonth

@Composable
fun UserCalendarTab(model: UserOverviewModel, navigator: IWorkoutNavigator) {
    val date by model.selectedDate.collectAsStateWithLifecycle()
    val period by model.calendarMonth.collectAsStateWithLifecycle()
    val dayStates by model.dayStates.collectAsStateWithLifecycle()
    val statistics by model.monthStatistics.collectAsStateWithLifecycle()
    // The remember keys rebuild this derived value whenever the visible month or the statistics
    // object changes, so the count is always taken from totalSessions for the month currently
    // shown.
    val sessionCount by remember(period, statistics) { derivedStateOf { statistics.totalSessions(period) } }

    val scope = rememberCoroutineScope()
    // Filled in by Calendar's onStateCreated callback. It stays null until then, so a
    // back-to-today tap before that point selects today but does not scroll.
    var state by remember { mutableStateOf<CalendarState?>(null) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The remember has no key, so the setting is read once and a later change only takes
        // effect after the tab leaves composition and returns.
        val firstDayOfWeek = remember { PersistentState().firstDayOfWeekOrDefault }
        Calendar(
            onStateCreated = { state = it },
            firstDayOfWeek = firstDayOfWeek,
            selectedDay = date,
            month = period,
            onDaySelected = {
                model.selectDate(it)
            },
            onMonthChanged = {
                model.changeMonth(it)
            },
            onTitleClick = {},
            onBackToCurrentDate = {
                val today = DateTimeUtils.today()
                model.selectDate(today)
                // Scroll the calendar back to the current month
                scope.launch {
                    // scrollToMonth is a suspend call, so it runs in the composition's coroutine
                    // scope, and the safe call skips it while no CalendarState has been reported.
                    state?.scrollToMonth(YearMonth(today.year, today.month))
                }
            },
            titleLeftView = {},
            dayStates = dayStates,
            showCategory = PersistentState().showWorkoutIcon,
            showSessionImage = PersistentState().showSessionImage,
            sessionsCount = sessionCount,
        )

        // Until the model provides a remote-backed service, this is null and the session list
        // falls back to ClientCachingDataService.
        val service by model.dataServiceWithRemote.collectAsStateWithLifecycle()
        // Passing the Column's receiver lets SessionsHistory use the ColumnScope version of
        // AnimatedVisibility. A day missing from statistics.days shows as an empty StatsItem,
        // which hides the list.
        SessionsHistory(
            scope = this,
            stats = statistics.days[date] ?: StatsItem(),
            service = service ?: ClientCachingDataService,
            client = model.api,
            navigator = navigator,
        )
    }
}

@Composable
private fun SessionsHistory(
    scope: ColumnScope,
    stats: StatsItem,
    service: DataService,
    client: ApiClient,
    navigator: IWorkoutNavigator,
) {
    // Each of these holds the item whose dialog is open, with null meaning no dialog. Because the
    // state is remembered here, it is lost when SessionsHistory leaves composition.
    var workoutInfo: Workout? by remember { mutableStateOf(null) }
    var reportingSession: WorkoutSession? by remember { mutableStateOf(null) }

    with(scope) {
        // Animates the whole list in or out when the selected day switches between having sessions
        // and having none. It does not animate changes between two non-empty days.
        AnimatedVisibility(
            visible = stats.sessions.isNotEmpty(),
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                stats.sessions.forEach { session ->
                    SessionView(
                        modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp),
                        session = session,
                        dataService = service,
                        apiClient = client,
                        onWorkoutClick = {
                            workoutInfo = it
                        },
                        menu = {
                            ThirdPartyItemActionMenu(
                                onReport = {
                                    reportingSession = session
                                },
                            )
                        },
                    )
                }
            }
        }
    }

    // The dialog stays open until its dismiss callback clears workoutInfo. Clicking another
    // workout replaces the element shown.
    workoutInfo?.let { workout ->
        ElementInfoDialog(
            element = workout,
            onDismiss = { workoutInfo = null },
            navigator = navigator,
        )
    }

    // A session is reportable only once it has a global id. Without one no dialog appears, even
    // though reportingSession stays set.
    reportingSession?.let { session ->
        session.id.global?.let { id ->
            ReportDialog(
                contentId = id,
                contentType = ModeratedContentType.WORKOUT_SESSION,
                apiClient = client,
                onDismiss = { reportingSession = null }
            )
        }
    }
}

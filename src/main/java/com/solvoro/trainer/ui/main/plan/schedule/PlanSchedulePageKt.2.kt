package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.plan.PlanDay
import com.solvoro.trainer.model.workout.plan.PlanProgress
import com.solvoro.trainer.model.workout.plan.PlanScheduler
import com.solvoro.trainer.model.workout.plan.ScheduledDay
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.utils.PreviewHelper
import kotlinx.datetime.DayOfWeek

@Composable
fun PlanSchedulePagePreview() {
    val today = remember { DateTimeUtils.today() }
    val schedule = remember { TestDataProvider.plan.content.schedule }
    val scheduledDays = remember {
        PlanScheduler(schedule).calculateSchedule(today, HashSet(), HashSet())
    }
    val workouts = remember { TestDataProvider.workoutsMap }
    Surface {
        PlanWorkoutsList(
            scheduledDays = scheduledDays,
            excludedPlanDays = HashSet(),
            onDaySelected = {},
            progress = PlanProgress(emptyList()),
            navigator = PreviewHelper.rootNavigatorStub,
            scrollToToday = false,
            firstDayOfWeek = DayOfWeek.SUNDAY,
            workouts = workouts,
            modifier = Modifier,
            header = {},
        )
    }
}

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
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = modifier.padding(horizontal = 4.dp, vertical = 4.dp),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        item {
            header()
        }
        itemsIndexed(
            items = scheduledDays,
        ) { _, scheduledDay ->
            if (scheduledDay.planDay.isRest() && scheduledDay.planDay.motivation == null) {
                PlanRestDayListItem(
                    scheduledDay = scheduledDay,
                    firstDayOfWeek = firstDayOfWeek,
                    excludedPlanDays = excludedPlanDays,
                    progress = progress,
                    onDaySelected = onDaySelected,
                )
            } else {
                PlanDayListItem(
                    scheduledDay = scheduledDay,
                    progress = progress,
                    workout = workouts[scheduledDay.planDay.workout] ?: return@itemsIndexed,
                    navigator = navigator,
                )
            }
        }
    }
    // The effect re-runs whenever progress changes and re-reads today's date each time.
    LaunchedEffect(
        key1 = progress,
    ) {
        if (!scrollToToday) {
            return@LaunchedEffect
        }
        val today = DateTimeUtils.today()
        // scroll to the first day from today on, or else to the last completed day.
        val index = run {
            val index = scheduledDays.indexOfFirst {
                (it.date ?: return@indexOfFirst false) >= today
            }
            if (index == -1) {
                progress.indexOfLastCompleted()
            } else {
                index
            }
        }
        // The header is list item 0, so day i sits at list position i + 1, and scrolling to
        // position index keeps the preceding day in view above the target. Indexes 0 and 1 are
        // already on screen, so no scroll happens; the upper bound also rejects an out-of-range
        // value from indexOfLastCompleted().
        if (index > 1 && index < scheduledDays.size) {
            listState.animateScrollToItem(index)
        }
    }
}

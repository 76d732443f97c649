package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.common.ActionItem
import com.solvoro.trainer.ui.common.ActionMenu
import com.solvoro.trainer.ui.data.SessionsHolder
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.utils.PreviewHelper
import kotlinx.datetime.DayOfWeek

// Action area of the schedule app bar
@Composable
internal fun RowScope.appBarItemContent(item: ActionItem) {
    ActionMenu(listOf(item), 3)
}

@Composable
fun SchedulePreview() {
    val plan = TestDataProvider.plan
    val workoutsMap = TestDataProvider.workoutsMap
    ScheduleView(
        object : PlanViewModel(plan.id.tag, SessionsHolder()) {
            init {
                // Writes test data straight into the model's backing state so the preview has a
                // plan and workouts to render.
                _plan.value = plan
                _workouts.value = workoutsMap
            }
        },
        PreviewHelper.rootNavigatorStub,
        DayOfWeek.MONDAY
    )
}

@Composable
fun ScheduleView(model: PlanViewModel, navigator: IRootNavigator, firstDayOfWeek: DayOfWeek) {
    Column(modifier = Modifier.fillMaxSize()) {
        ResetCurrentSchedule(model)
        DatePickerButton(model, Modifier.align(Alignment.CenterHorizontally))
        // `weight(1f)` gives the list whatever height remains after the reset card and date
        // button, so it scrolls within that space rather than pushing them off screen.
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

    Card(modifier = Modifier.padding(8.dp)) {
        // The `!!` is needed because a delegated property is never smart-cast; the null case
        // already returned above, so it cannot throw here.
        resetCurrentScheduleCardContent(schedule!!, model, this)
    }
}

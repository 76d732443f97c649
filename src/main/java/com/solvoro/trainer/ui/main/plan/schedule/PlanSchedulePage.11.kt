package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.plan.PlanDay
import com.solvoro.trainer.model.workout.plan.ScheduledDay
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.utils.PreviewHelper
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

/**
 * Shows two rows for the same test workout: an enabled one dated today and a disabled one dated
 * two days later.
 */
@Preview
@Composable
fun PlanItemListPreview() {
    val workout = TestDataProvider.dipsWorkout()
    Surface(modifier = Modifier.fillMaxWidth()) {
        Column() {
            val scheduledDay = ScheduledDay(DateTimeUtils.today(), PlanDay(11, workout.id.tag))
            PlanItemList(scheduledDay, true, {}, DateTimeUtils.today(), PreviewHelper.rootNavigatorStub, workout)
            val scheduledDay2 = ScheduledDay(DateTimeUtils.today(), PlanDay(22, workout.id.tag))
            PlanItemList(scheduledDay2, false, {}, DateTimeUtils.today().plus(2, DateTimeUnit.DAY), PreviewHelper.rootNavigatorStub, workout)
        }
    }
}

/**
 * Renders one scheduled day followed by a small gap. The navigator must also implement
 * IWorkoutNavigator, because it is cast to that type and a ClassCastException is thrown otherwise.
 */
@Composable
private fun PlanItemList(day: ScheduledDay, enabled: Boolean, onDaySelected: (PlanDay) -> Unit, date: LocalDate,
                         navigator: IRootNavigator, workout: Workout) {
    Column {
        // TODO Haptic feedback?
        ScheduledDayView(day, workout, Modifier.padding(horizontal = 4.dp), navigator as IWorkoutNavigator, date, enabled, onDaySelected)
        // Keeps stacked rows 2 dp apart.
        Spacer(modifier = Modifier.height(2.dp))
    }
}

/*
 * Serves as the content block of a lazy list. It stores everything the plan schedule needs, and
 * when the list invokes it with its LazyListScope, it passes those values and that scope to
 * planWorkoutsListItems to emit the items.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.lazy.LazyListScope
import com.solvoro.trainer.model.workout.plan.PlanProgress
import com.solvoro.trainer.model.workout.plan.ScheduledDay
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.main.IRootNavigator
import kotlinx.datetime.DayOfWeek

class PlanScheduleListBuilder(
    private val scheduledDays: List<ScheduledDay>,
    private val key: (index: Int, item: ScheduledDay) -> Any,
    private val firstDayOfWeek: DayOfWeek,
    private val excludedPlanDays: Set<*>,
    private val progress: PlanProgress,
    private val workouts: Map<WorkoutId, Workout?>,
    private val onDaySelected: (DayOfWeek) -> Unit,
    private val navigator: IRootNavigator,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        planWorkoutsListItems(
            scheduledDays = this.scheduledDays,
            key = this.key,
            firstDayOfWeek = this.firstDayOfWeek,
            excludedPlanDays = this.excludedPlanDays,
            progress = this.progress,
            workouts = this.workouts,
            onDaySelected = this.onDaySelected,
            navigator = this.navigator,
            scope = scope,
        )
    }
}

/*
 * Captures the view model, the week day and the schedule and progress states. Each time it is
 * invoked, it forwards them, with the composer and flags, to `PlanWorkoutsList$lambda$3`.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import kotlinx.datetime.DayOfWeek

class PlanWorkoutsListContent(
    private val viewModel: PlanViewModel,
    private val week: DayOfWeek,
    private val scheduleState: State<*>,
    private val progressState: State<*>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        `PlanWorkoutsList$lambda$3`(viewModel, week, scheduleState, progressState, composer, changed)
    }
}

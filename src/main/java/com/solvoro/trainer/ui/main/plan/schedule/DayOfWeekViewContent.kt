/*
 * Captures a row scope, a week day, the excluded-day set, the selection callback and an index.
 * Whenever it is invoked as composable content, it hands them, with the composer and change flags,
 * to `DayOfWeekView$lambda$3`.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import kotlinx.datetime.DayOfWeek

class DayOfWeekViewContent(
    private val scope: RowScope,
    private val week: DayOfWeek,
    private val excludedPlanDays: HashSet<DayOfWeek>,
    private val onDaySelected: (DayOfWeek) -> Unit,
    private val index: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        `DayOfWeekView$lambda$3`(
            this.scope,
            this.week,
            this.excludedPlanDays,
            this.onDaySelected,
            this.index,
            composer,
            changed,
        )
    }
}

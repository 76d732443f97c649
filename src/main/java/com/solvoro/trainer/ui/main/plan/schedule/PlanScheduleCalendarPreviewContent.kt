/*
 * Keeps the outer change value and passes it, together with the composer and the new flags, to
 * `PlanScheduleCalendarPreview$lambda$9`.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.runtime.Composer

class PlanScheduleCalendarPreviewContent(
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        `PlanScheduleCalendarPreview$lambda$9`(changed, composer, flags)
    }
}

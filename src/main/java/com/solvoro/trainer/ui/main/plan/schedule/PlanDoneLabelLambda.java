/*
 * Draws the done label inside a workout card of the plan schedule list. Its composable body asks
 * the captured progress for the completion date of the captured day and shows DoneLabel with that
 * date. PlanScheduleItemContent creates one of these for each day.
 */
package com.solvoro.trainer.ui.main.plan.schedule;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.solvoro.trainer.model.workout.plan.PlanDay;
import com.solvoro.trainer.model.workout.plan.PlanProgress;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import kotlinx.datetime.LocalDate;

final class PlanDoneLabelLambda implements Function3 {
    final PlanProgress progress;
    final PlanDay day;

    PlanDoneLabelLambda(PlanProgress progress, PlanDay day) {
        this.progress = progress;
        this.day = day;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((ColumnScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(ColumnScope scope, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C190@7016L20:PlanOverviewPage.kt#fqhepr");
        // For example, with changed = 16, (16 & 0x11) equals 16, so shouldExecute receives false
        // and a low bit of 0, and the composer may skip to the group end and keep what it drew
        // before.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-182832249, changed, -1,
                        "com.solvoro.trainer.ui.main.plan.schedule.PlanScheduleList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PlanOverviewPage.kt:189)");
            }
            // Only days that have been completed get a done label
            LocalDate date = progress.completionDate(day.getDay());
            if (date != null) {
                PlanOverviewPageKt.DoneLabel(date, composer, 0);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}

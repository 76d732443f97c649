/*
 * Captures the arguments of a ScheduleButton call, so the composable can be invoked again with a
 * new composer and flag value. Each call forwards everything to
 * PlanOverviewPageKt.ScheduleButton$lambda$4.
 */
package com.solvoro.trainer.ui.main.plan.schedule;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.solvoro.trainer.model.workout.plan.WorkoutPlan;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* synthetic */ public final class PlanOverviewPageExternalSyntheticLambda21 implements Function2 {
    public final WorkoutPlan plan;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public PlanOverviewPageExternalSyntheticLambda21(WorkoutPlan plan, Modifier modifier, Function0 onClick, int changed,
            int defaults) {
        this.plan = plan;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return PlanOverviewPageKt.ScheduleButton$lambda$4(this.plan, this.modifier, this.onClick, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
    }
}

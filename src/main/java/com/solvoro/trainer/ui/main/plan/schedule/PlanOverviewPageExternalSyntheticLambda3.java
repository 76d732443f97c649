/*
 * Holds a view model, a root navigator and a flag value. When it is called with a composer and an
 * integer, it passes all of them to PlanOverviewPageKt.PlanWithDaysView$lambda$3.
 */
package com.solvoro.trainer.ui.main.plan.schedule;

import androidx.compose.runtime.Composer;

import com.solvoro.trainer.ui.main.IRootNavigator;

import kotlin.jvm.functions.Function2;

/* synthetic */ public final class PlanOverviewPageExternalSyntheticLambda3 implements Function2 {
    public final PlanBaseViewModel model;
    public final IRootNavigator navigator;
    public final int changed;

    public PlanOverviewPageExternalSyntheticLambda3(PlanBaseViewModel model, IRootNavigator navigator, int changed) {
        this.model = model;
        this.navigator = navigator;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return PlanOverviewPageKt.PlanWithDaysView$lambda$3(this.model, this.navigator, this.changed, (Composer) obj, ((Integer) obj2).intValue());
    }
}

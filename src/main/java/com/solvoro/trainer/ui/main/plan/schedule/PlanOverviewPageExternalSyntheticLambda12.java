/*
 * Adapts PlanOverviewPageKt.listContent to a Function1 by casting its argument to LazyListScope
 * and returning that call's result.
 */
package com.solvoro.trainer.ui.main.plan.schedule;

import androidx.compose.foundation.lazy.LazyListScope;

import kotlin.jvm.functions.Function1;

/* synthetic */ public final class PlanOverviewPageExternalSyntheticLambda12 implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return PlanOverviewPageKt.listContent((LazyListScope) obj);
    }
}

/*
 * Renders one row of the plan schedule list. For the PlanDay at the row index, it looks up that
 * day's workout in the map and, if it finds one, draws WorkoutView with the shared navigator and
 * click handler, passing a remembered PlanDoneLabelLambda for the done label. A day whose workout
 * is absent from the map renders nothing.
 */
package com.solvoro.trainer.ui.main.plan.schedule;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.solvoro.trainer.model.workout.plan.PlanDay;
import com.solvoro.trainer.model.workout.plan.PlanProgress;
import com.solvoro.trainer.model.workout.workout.Workout;
import com.solvoro.trainer.ui.main.IWorkoutNavigator;
import com.solvoro.trainer.ui.workout.elements.TrainingElementViewKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class PlanScheduleItemContent implements Function4 {
    final List items;
    final Map workouts;
    final IWorkoutNavigator navigator;
    final Function1 onItemClick;
    final PlanProgress progress;

    public PlanScheduleItemContent(List items, Map workouts, IWorkoutNavigator navigator, Function1 onItemClick,
            PlanProgress progress) {
        this.items = items;
        this.workouts = workouts;
        this.navigator = navigator;
        this.onItemClick = onItemClick;
        this.progress = progress;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma");
        // Mark whether the scope and index arguments changed since the last composition
        int dirty;
        // The composer is asked about scope only when changed & 6 is zero; it then records 4 if
        // scope changed and 2 if it did not. Index is handled the same way in bits 0x30, with 32
        // or 16.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(scope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Skipping needs dirty & 0x93 to equal exactly 146. For example, unchanged scope (2),
        // unchanged index (16) and bit 0x80 already set by the caller give 146; any change flag
        // breaks the match, and the row is composed again.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, dirty, -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            PlanDay day = (PlanDay) items.get(index);
            // The replace group wraps the optional WorkoutView, so the group structure stays
            // balanced whether or not the workout is found.
            composer.startReplaceGroup(33575230);
            ComposerKt.sourceInformation(composer, "CN(item)*188@6902L152,184@6745L350:PlanOverviewPage.kt#fqhepr");
            Workout workout = (Workout) workouts.get(day.getWorkout());
            if (workout != null) {
                // The label lambda is remembered under the same number that PlanDoneLabelLambda
                // passes to its trace call.
                TrainingElementViewKt.WorkoutView(workout, null, null, "", false, navigator,
                        onItemClick, null,
                        (Function3) ComposableLambdaKt.rememberComposableLambda(-182832249, true,
                                new PlanDoneLabelLambda(progress, day), composer, 54),
                        composer, Workout.$stable | 0x6000c00, 150);
            }
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}

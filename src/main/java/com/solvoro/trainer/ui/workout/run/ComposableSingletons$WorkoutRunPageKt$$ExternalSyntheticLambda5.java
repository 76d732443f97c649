/*
 * Stateless Function0 whose invoke returns whatever
 * ComposableSingletons$WorkoutRunPageKt.$r8$lambda$tMGNq5AIyhjIZp9fOaXd_YCzSJ4 returns.
 */
package com.solvoro.trainer.ui.workout.run;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletons$WorkoutRunPageKt$$ExternalSyntheticLambda5 implements Function0 {
   @Override
   public final Object invoke() {
      return ComposableSingletons$WorkoutRunPageKt.$r8$lambda$tMGNq5AIyhjIZp9fOaXd_YCzSJ4();
   }
}

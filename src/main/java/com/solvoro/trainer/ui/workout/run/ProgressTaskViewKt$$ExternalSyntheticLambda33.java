/*
 * Stateless Function0 forwarding each invoke to
 * ProgressTaskViewKt.$r8$lambda$jHjU_0SQzYR9DHRQ4f6Coo8Q4HY and returning its result.
 */
package com.solvoro.trainer.ui.workout.run;

import kotlin.jvm.functions.Function0;

public final class ProgressTaskViewKt$$ExternalSyntheticLambda33 implements Function0 {
   @Override
   public final Object invoke() {
      return ProgressTaskViewKt.$r8$lambda$jHjU_0SQzYR9DHRQ4f6Coo8Q4HY();
   }
}

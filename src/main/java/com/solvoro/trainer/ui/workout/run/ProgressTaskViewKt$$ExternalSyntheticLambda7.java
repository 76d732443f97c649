/*
 * Stateless Function0 forwarding each invoke to
 * ProgressTaskViewKt.$r8$lambda$s8EME73ZzWsRgMTh_opjfSahVcY and returning its result.
 */
package com.solvoro.trainer.ui.workout.run;

import kotlin.jvm.functions.Function0;

public final class ProgressTaskViewKt$$ExternalSyntheticLambda7 implements Function0 {
   @Override
   public final Object invoke() {
      return ProgressTaskViewKt.$r8$lambda$s8EME73ZzWsRgMTh_opjfSahVcY();
   }
}

/*
 * Function0 holding one MutableState. Each invoke passes it to
 * ProgressTaskViewKt.$r8$lambda$MNcj0WJX0iOtmibveNelhO37Ksk and returns that method's result.
 */
package com.solvoro.trainer.ui.workout.run;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ProgressTaskViewKt$$ExternalSyntheticLambda15 implements Function0 {
   /**
    * Set once in the constructor, so every call passes the same state object.
    */
   public final MutableState state;

   public ProgressTaskViewKt$$ExternalSyntheticLambda15(MutableState state) {
      this.state = state;
   }

   @Override
   public final Object invoke() {
      return ProgressTaskViewKt.$r8$lambda$MNcj0WJX0iOtmibveNelhO37Ksk(this.state);
   }
}

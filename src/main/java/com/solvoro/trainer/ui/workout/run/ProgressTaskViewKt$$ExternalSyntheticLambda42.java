/*
 * Function0 that captures another Function0 and a MutableState. On invoke it passes both to
 * ProgressTaskViewKt.$r8$lambda$5yGSBPfIhcssx1jjBiLadWyyNdY and returns its result.
 */
package com.solvoro.trainer.ui.workout.run;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ProgressTaskViewKt$$ExternalSyntheticLambda42 implements Function0 {
   public final Function0 function;
   public final MutableState state;

   public ProgressTaskViewKt$$ExternalSyntheticLambda42(Function0 function, MutableState state) {
      this.function = function;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      // The captured pair is final, so repeated calls see the same callback and state object.
      return ProgressTaskViewKt.$r8$lambda$5yGSBPfIhcssx1jjBiLadWyyNdY(this.function, this.state);
   }
}

/*
 * Function0 that binds a Function1 and an int at construction. Each invoke hands both to
 * ProgressTaskViewKt.$r8$lambda$ADQgZ5VW0WMMAkoA3rKzCWGLV_4 and returns its result.
 */
package com.solvoro.trainer.ui.workout.run;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProgressTaskViewKt$$ExternalSyntheticLambda24 implements Function0 {
   public final Function1 function;
   /**
    * Fixed for this instance, so every invoke passes the same int.
    */
   public final int value;

   public ProgressTaskViewKt$$ExternalSyntheticLambda24(Function1 function, int value) {
      this.function = function;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      return ProgressTaskViewKt.$r8$lambda$ADQgZ5VW0WMMAkoA3rKzCWGLV_4(this.function, this.value);
   }
}

/*
 * Adapts a Function2 call to ComposableSingletons$WorkoutRunPageKt.lambda__969457848$lambda$0,
 * casting its arguments to Composer and Integer.
 */
package com.solvoro.trainer.ui.workout.run;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$WorkoutRunPageKt$$ExternalSyntheticLambda10 implements Function2 {
   @Override
   public final Object invoke(Object composer, Object changed) {
      // A second argument that is not an Integer makes the cast throw ClassCastException.
      return ComposableSingletons$WorkoutRunPageKt.lambda__969457848$lambda$0((Composer) composer, (Integer) changed);
   }
}

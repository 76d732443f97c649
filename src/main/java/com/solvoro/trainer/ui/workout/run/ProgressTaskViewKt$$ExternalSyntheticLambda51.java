/*
 * Function2 that stores an ElementTask, two floats, three ints, two Function0 callbacks and an int
 * of flags. When called with a Composer and a changed value, it passes all of them to
 * ProgressTaskViewKt.Task_KhTvWYU$lambda$3. The captured values are final, so every invocation
 * replays the same arguments and only the composer and changed value vary.
 */
package com.solvoro.trainer.ui.workout.run;

import androidx.compose.runtime.Composer;

import com.solvoro.trainer.model.workout.entities.ElementTask;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProgressTaskViewKt$$ExternalSyntheticLambda51 implements Function2 {
   public final ElementTask task;
   public final float firstFloat;
   public final float secondFloat;
   public final int firstInt;
   public final int secondInt;
   public final int thirdInt;
   public final Function0 firstAction;
   public final Function0 secondAction;
   /**
    * Passed through unchanged just before the composer; this class never inspects it.
    */
   public final int flags;

   public ProgressTaskViewKt$$ExternalSyntheticLambda51(
      ElementTask task,
      float firstFloat,
      float secondFloat,
      int firstInt,
      int secondInt,
      int thirdInt,
      Function0 firstAction,
      Function0 secondAction,
      int flags
   ) {
      this.task = task;
      this.firstFloat = firstFloat;
      this.secondFloat = secondFloat;
      this.firstInt = firstInt;
      this.secondInt = secondInt;
      this.thirdInt = thirdInt;
      this.firstAction = firstAction;
      this.secondAction = secondAction;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The argument order must match Task_KhTvWYU$lambda$3 exactly: the captured fields in
      // declaration order, then the cast composer and changed. A changed value that is not an
      // Integer throws ClassCastException.
      return ProgressTaskViewKt.Task_KhTvWYU$lambda$3(
         this.task,
         this.firstFloat,
         this.secondFloat,
         this.firstInt,
         this.secondInt,
         this.thirdInt,
         this.firstAction,
         this.secondAction,
         this.flags,
         (Composer) composer,
         (Integer) changed
      );
   }
}

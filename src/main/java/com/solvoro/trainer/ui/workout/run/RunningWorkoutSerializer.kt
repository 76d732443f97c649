/*
 * Converts a RunningWorkout to and from a string through ElementsSerializer, returning
 * RunningWorkout.nonExistent() for empty input or a failed parse instead of throwing.
 */
package com.solvoro.trainer.ui.workout.run

import com.solvoro.trainer.model.workout.serialize.ElementsSerializer
import com.solvoro.trainer.model.workout.workout.RunningWorkout

object RunningWorkoutSerializer {

  fun serializeWorkout(workout: RunningWorkout): String {
    return ElementsSerializer.serializeRunningWorkout(workout)
  }

  fun deSerializeWorkout(workout: String): RunningWorkout {
    if (workout.isEmpty()) return RunningWorkout.nonExistent();
    try {
    return ElementsSerializer.deserializeRunningWorkout(workout)
    }
    catch (e: Exception) {
      // Any exception gives the same result as empty input, so callers cannot tell malformed text
      // apart.
      return RunningWorkout.nonExistent()
    }
    
  }
}

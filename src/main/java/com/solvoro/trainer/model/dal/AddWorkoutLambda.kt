/*
 * Wraps TrainingElementsQueries.addWorkoutLambda1 as a Function1 object, passing the given string
 * callback through unchanged.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function1

internal class AddWorkoutLambda : Function1<(String) -> Unit, Unit> {
  override fun invoke(p1: (String) -> Unit) = TrainingElementsQueries.addWorkoutLambda1(p1)
}

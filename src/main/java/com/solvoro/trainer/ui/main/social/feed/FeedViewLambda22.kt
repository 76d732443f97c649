/*
 * Forwards a workout session and the stored function to handleEntityClickLambda0, returning its
 * result.
 */
package com.solvoro.trainer.ui.main.social.feed

import com.solvoro.trainer.model.workout.workout.WorkoutSession

internal class FeedViewLambda22(
    private val function: (Any?) -> Any?,
) : (WorkoutSession) -> Any? {
    override fun invoke(p1: WorkoutSession): Any? = handleEntityClickLambda0(function, p1)
}

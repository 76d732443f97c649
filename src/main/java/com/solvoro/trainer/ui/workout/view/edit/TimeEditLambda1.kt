/*
 * Adapts a three-argument function type to a class: invoking it passes the state, the Composer and
 * the Int unchanged to one shared function.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class TimeEditLambda1 : Function3<MutableState<Unit>, Composer, Int, Unit> {
    override fun invoke(p1: MutableState<Unit>, p2: Composer, p3: Int) =
        `ComposableSingletons$TimeEditKt`.`lambda_502109723$lambda$0`(p1, p2, p3)
}

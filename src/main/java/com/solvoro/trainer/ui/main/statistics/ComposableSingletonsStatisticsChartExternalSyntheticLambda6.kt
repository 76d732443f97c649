/*
 * Forwards an untyped two-argument call to a composable lambda body, casting the arguments to
 * Composer and Int.
 */
package com.solvoro.trainer.ui.main.statistics

import androidx.compose.runtime.Composer

class `ComposableSingletons$StatisticsChartKt$$ExternalSyntheticLambda6` : Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        // An argument of any other type, or a null, makes these casts throw ClassCastException.
        return `ComposableSingletons$StatisticsChartKt`.`lambda_257832094$lambda$0`(o as Composer, o1 as Int)
    }
}

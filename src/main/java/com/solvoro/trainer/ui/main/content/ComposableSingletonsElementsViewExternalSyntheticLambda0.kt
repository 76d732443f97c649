/*
 * Adapts an untyped two-argument function to the ElementsView lambda, casting its arguments to
 * Composer and Int.
 */
package com.solvoro.trainer.ui.main.content

import androidx.compose.runtime.Composer

class `ComposableSingletons$ElementsViewKt$$ExternalSyntheticLambda0` : Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        return `ComposableSingletons$ElementsViewKt`.`lambda__1199700793$lambda$0`(o as Composer, o1 as Int)
    }
}

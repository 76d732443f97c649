/*
 * Wraps a different ColumnScope body in ComposableSingletons$TrainingElementViewKt, with the same
 * Function3 shape as its sibling above.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

import kotlin.jvm.functions.Function3

class `ComposableSingletons$TrainingElementViewKt$$ExternalSyntheticLambda33` : Function3<ColumnScope, Composer, Int, Unit> {
	override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
		// Only the target differs from the other ColumnScope wrapper; arguments pass through
		// untouched and nothing is stored.
		return `ComposableSingletons$TrainingElementViewKt`.`lambda_1428698946$lambda$0`(scope, composer, changed)
	}
}

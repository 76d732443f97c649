/*
 * Presents a ComposableSingletons$TrainingElementsListKt body that needs only a Composer and an
 * Int as a Function2 value.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composer

import kotlin.jvm.functions.Function2

class `ComposableSingletons$TrainingElementsListKt$$ExternalSyntheticLambda10` : Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, changed: Int) {
		// Both arguments go straight through; no state is kept.
		return `ComposableSingletons$TrainingElementsListKt`.`lambda_1581960436$lambda$0`(composer, changed)
	}
}
